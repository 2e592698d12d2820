// Stand-in for MPAndroidChart's view port handler; the stand-in chart passes none to formatters.
package unnamed;

public class ChartViewport {
}
