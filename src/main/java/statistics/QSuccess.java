/*
 * Mutable record of one question's results: its id, text and point value, with how many solutions
 * were submitted and how many were correct, all set and read with no checks or computed rates.
 */
package statistics;

public class QSuccess
{
    private long QuestionID;
    private long SolutionsNum;
    private long SolutionsCorrect;
    private String QuestionText;
    private long QuestionPoints;

    public long getID()
    {
        return QuestionID;
    }

    public long getSolutionsNum()
    {
        return SolutionsNum;
    }

    /**
     * Returns the count written by setSolutionsCorrect; the two accessors have different names but
     * share one field.
     */
    public long getCorrectNum()
    {
        return SolutionsCorrect;
    }

    public String getQuestionText()
    {
        return QuestionText;
    }

    public long getQuestionPoints()
    {
        return QuestionPoints;
    }

    public void setID(long id)
    {
        QuestionID=id;
    }

    public void setSolutionsNum(long num)
    {
        SolutionsNum=num;
    }

    public void setSolutionsCorrect(long correct)
    {
        SolutionsCorrect=correct;
    }

    public void setQuestionText(String text)
    {
        QuestionText=text;
    }

    public void setQuestionPoints(long points)
    {
        QuestionPoints=points;
    }
}
