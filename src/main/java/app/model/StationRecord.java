package app.model;

/**
 * A plain holder with public fields. Note that the constructor takes code first, while the fields
 * are declared name first.
 */
public class StationRecord {
    public String name;
    public String value;
    public String code;

    public StationRecord(String code, String name, String value) {
        this.name = name;
        this.value = value;
        this.code = code;
    }
}
