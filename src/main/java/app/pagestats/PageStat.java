/*
 * Per-page timing: start time, accumulated visible time, last resume time.
 */
package app.pagestats;

public final class PageStat
{
    public String pageName;
    public long startTime;
    public long useTime;
    public long resumeTime;
}
