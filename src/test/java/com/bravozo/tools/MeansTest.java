/*
 * Robolectric tests for three helpers: MeanVal's sliding window and its running figures,
 * MeanDegree's smoothing of angles in radians across the seam at 0 and 2π, and SeriesTools' count
 * of active exercise seconds.
 */
package com.bravozo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeanVal, MeanDegree and SeriesTools. */
@RunWith(RobolectricTestRunner.class)
public class MeansTest {
    @Test
    public void meanValKeepsAWindowAndTracksStartMaxMinAndTotal() {
        MeanVal mean = new MeanVal(3);
        assertEquals(1, mean.Add(1), 0);
        assertEquals(1.5, mean.Add(2), 0);
        assertFalse(mean.IsReady());
        assertEquals("the window keeps the last max values", 2, mean.Add(3), 0);
        assertTrue(mean.IsReady());
        assertEquals(1.5, mean.StartValue(), 0);
        // The window of 3 drops the 1 and holds 2, 3 and 0, so the mean is 5/3. MeanTotalVal
        // averages all four adds: 6/4 = 1.5.
        assertEquals(5 / 3.0, mean.Add(0), 1e-9);
        assertEquals(2, mean.MaxValue(), 0);
        assertEquals(1.5, mean.MinValue(), 0);
        assertEquals(1.5, mean.MeanTotalVal(), 0);
        assertEquals(0, mean.GetLastVal(), 0);

        assertEquals(4, new MeanVal(1).Add(4), 0);

        mean.SetNewLen(1);
        assertEquals(0, mean.Value(), 0);
        assertFalse("filled is kept", mean.IsReady());
        mean.Reset(4);
        assertEquals(0, mean.MeanTotalVal(), 0);
        assertEquals(0, mean.MaxValue(), 0);
    }

    @Test
    public void meanDegreeIgnoresSmallStepsAndTurnsTheShortWayRound() {
        MeanDegree degree = new MeanDegree();
        // 1.5 degrees is about 0.0262 radians, so a step of 0.02 is ignored and the next step, of
        // 0.03, is taken.
        degree.Add(0.02);
        assertEquals("below 1.5 degrees", 0, degree.Value(), 0);
        degree.Add(0.03);
        assertEquals("taken as is", 0.03, degree.Value(), 1e-12);
        // From 0.03 the value moves a tenth of the way: 0.03 + 1.0/10 = 0.13.
        degree.Add(1.03);
        assertEquals("a tenth of the way", 0.13, degree.Value(), 1e-12);
        // 5.0 is 4.87 ahead of 0.13, which is more than π. So it turns back by 2π − 4.87, moves a
        // tenth of that, and wraps by adding 2π.
        degree.Add(5.0);
        assertEquals("backwards through 0", 0.13 - (2 * Math.PI - 4.87) / 10 + 2 * Math.PI, degree.Value(), 1e-12);
        degree.Add(0.2);
        assertTrue("forwards through 2 pi", degree.Value() < 0.2);
        assertEquals(0.2, degree.GetLastVal(), 0);
    }

    @Test
    public void seriesToolsCountsOnlyActiveTime() {
        SeriesTools series = new SeriesTools();
        series.onStartExercise(System.currentTimeMillis() - 5000);
        assertEquals(5, series.AddSecond());
        assertEquals("00:00:05", series.toTime());
        // Time spent inactive is not counted: pushing lastChecked back 3 s leaves the count at 5.
        // onSaveExercise returns that count, after which AddSecond starts again from 0.
        series.isActive = false;
        series.lastChecked -= 3000;
        assertEquals(5, series.AddSecond());
        assertEquals(5, series.onSaveExercise());
        assertEquals(0, series.AddSecond());
        assertTrue(series.activeExercises >= 5000 && series.activeExercises < 6000);
        // A start time of 0 means now.
        series.onStartExercise(0);
        assertTrue(System.currentTimeMillis() - series.Started < 1000);
        assertSame(SeriesTools.GetInstance(), SeriesTools.GetInstance());
    }
}
