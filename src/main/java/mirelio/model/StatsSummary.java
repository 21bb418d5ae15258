/*
 * Mutable tally with integer total, done, pending and failed counts plus label, note and code
 * strings. Each value is available as a public field or through a getter and setter pair.
 */
package mirelio.model;

public class StatsSummary {
    /**
     * Nothing here ties the four counts together: total is stored as given, not computed from the
     * others.
     */
    public int total;
    public int done;
    public int pending;
    public int failed;
    public String label;
    public String note;

    /**
     * Held as text, not as a number.
     */
    public String code;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
