package summary

/** The answer of repository.DataSource.fetchSummary. */
class SummaryResponse
