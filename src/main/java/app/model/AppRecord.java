/*
 * Holds three strings, a code, a name and a value, set together by the constructor.
 */
package app.model;

public class AppRecord {
    public String name;
    public String value;
    public String code;

    public AppRecord(String code, String name, String value) {
        this.name = name;
        this.value = value;
        this.code = code;
    }
}
