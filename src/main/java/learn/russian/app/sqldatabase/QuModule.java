/*
 * Plain mutable holder: every field starts null and is set one by one, either by
 * SqlDataBaseHelper.getAllQus from a questions row or by callers before AddToDataBase. No check
 * ties r_ans to one of the four answers.
 */
package learn.russian.app.sqldatabase;

/**
 * One question row: the question, its four answers and the right answer.
 */
public class QuModule {

    private String qus;
    private String ans1;
    private String ans2;
    private String ans3;
    private String ans4;
    /**
     * Holds the right answer's text, not an index; the tests set it equal to one of ans1 to ans4.
     */
    private String r_ans;

    public String getQus() {
        return qus;
    }

    public void setQus(String qus) {
        this.qus = qus;
    }

    public String getAns1() {
        return ans1;
    }

    public void setAns1(String ans1) {
        this.ans1 = ans1;
    }

    public String getAns2() {
        return ans2;
    }

    public void setAns2(String ans2) {
        this.ans2 = ans2;
    }

    public String getAns3() {
        return ans3;
    }

    public void setAns3(String ans3) {
        this.ans3 = ans3;
    }

    public String getAns4() {
        return ans4;
    }

    public void setAns4(String ans4) {
        this.ans4 = ans4;
    }

    public String getR_ans() {
        return r_ans;
    }

    public void setR_ans(String r_ans) {
        this.r_ans = r_ans;
    }
}
