/*
 * Mutable record of one student's result on one test: the test and student identifiers, the
 * student's name, points gained against the maximum, and the count of correct answers. Each field
 * has a plain getter and setter, and nothing is validated or derived, so unset fields read as zero
 * or null.
 */
package statistics;

public class PointInfo
{
    private long TestID;
    private long StudentID;
    private String StudentName;
    /**
     * No check ties this to MaxPoints, so a score above the maximum is stored as given.
     */
    private long PointsGained;
    private long MaxPoints;
    private long CorrectAnswers;

    public long getTestID()
    {
        return TestID;
    }

    public long getStudentID()
    {
        return StudentID;
    }

    public String getStudentName()
    {
        return StudentName;
    }

    public long getPointsGained()
    {
        return PointsGained;
    }

    public long getMaxPoints()
    {
        return MaxPoints;
    }

    public long getCorrectAnswers()
    {
        return CorrectAnswers;
    }
	
    public void setTestID(long id)
    {
        TestID=id;
    }

    public void setStudentID(long num)
    {
        StudentID=num;
    }

    public void setStudentName(String name)
    {
        StudentName=name;
    }

    public void setPointsGained(long points)
    {
        PointsGained=points;
    }

    public void setMaxPoints(long points)
    {
        MaxPoints=points;
    }

    public void setCorrectAnswers(long correct )
    {
        CorrectAnswers=correct;
    }

}
