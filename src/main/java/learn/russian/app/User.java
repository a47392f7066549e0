/*
 * Holds a score and a date as strings, set once in the constructor and read through getters.
 */
package learn.russian.app;

public class User {

    private String score;
    private String Date;

    public User(String score, String date) {
        this.score = score;
        Date = date;
    }

    public String getScore() {
        return score;
    }

    public String getDate() {
        return Date;
    }
}
