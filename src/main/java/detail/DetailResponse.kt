package detail

/** The answer of repository.DataSource.fetchDetail. */
class DetailResponse
