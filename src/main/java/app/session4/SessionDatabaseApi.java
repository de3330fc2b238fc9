/*
 * Declares the session-table operations: begin, commit and rollback of a transaction, lookup of a
 * SessionRecord by string, a reset, and setters that each take a string and an int.
 */
package app.session4;

import model.SessionRecord;

public interface SessionDatabaseApi {
    void begin();

    void commit();

    void rollback();

    SessionRecord findSessionTable(String str);

    void reset();

    void setFirstValue(String str, int value);

    void setSecondValue(String str, int value);

    void setThirdValue(String str, int value);

    void setFourthValue(String str, int value);

    void setFifthValue(String str, int value);

    void setSixthValue(String str, int value);

    void setSeventhValue(String str, int value);

    void setFloatColumn(String str, int value);

    void setShortColumn(String str, int value);
}
