/*
 * Source of experiment strings; ExperimentDbSource reads them from a database table.
 */
package experiment;

import java.util.List;

public interface ExperimentSource {
    List<String> loadExperiments();
}
