/*
 * Checks a condition against nested RYW data maps keyed by string, then by RywKey, and picks out
 * its entry.
 */
package consistency;

import java.util.Map;

import model.RywData;

public interface RywCondition {
    boolean isMet(Map<String, ? extends Map<RywKey, RywData>> rywData);

    String getId();

    RywData getRywData(Map<String, ? extends Map<RywKey, RywData>> rywData);
}
