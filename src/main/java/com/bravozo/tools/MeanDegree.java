/*
 * Smooths an angle in radians held in [0, 2π). Each Add moves the value one step-th of the way
 * toward the new reading along the shorter arc. Small differences are ignored or snapped directly.
 */
package com.bravozo.tools;

import android.util.Log;

public class MeanDegree {
	private double value = 0;
	private double lastValue;
	
	public int step = 10;
	
	public void Add(double val) {
		lastValue  = val;
		
		double diff = val - value;
		Log.e("MD", "O N D: " + value + " : " + val + " : " + diff);
		// Ignore changes below 1.5 degrees
		if (Math.abs(diff) < 0.026179938779914945) {
			return;
		}
		
		// A difference between 1.5 degrees and π/100 (about 1.8 degrees) is jumped to at once.
		if (Math.abs(diff) < (Math.PI/100)) {
			Log.e("MD", "ON: " + value + " : " + val + " : " + diff);
			value = val;
			return;
		}
		
		// Move a step-th of the way, taking the shorter direction around the circle
		double nval;
		// Example: value 0 and val 6.2 give diff 6.2 > π, so nval = -(2π-6.2)/10 ≈ -0.0083, and
		// the value wraps to about 6.275.
		if (Math.abs(diff) < Math.PI) {
			nval = diff/step;
		} else if (diff > 0) {
			nval = -(2*Math.PI - diff)/step;
		} else {
			nval = (diff + 2*Math.PI)/step;
		}
		
		Log.e("MD", "C NV: " + nval +  " : " + (value + nval));
		
		nval += value;
		value = nval;
		if (value > (2*Math.PI)) {
			value -= 2*Math.PI;
		}
		if (value < 0) {
			value += 2*Math.PI;
		}
		
	}
	
	public double Value() {
		return value;
	}

	public double GetLastVal() {
		return lastValue;
	}

}
