/*
 * Running average over a sliding window of the last max values, along with the overall mean since
 * Reset. Once the window first fills, max and min record the extremes of the windowed mean and
 * start records its seed. Reset clears everything; SetNewLen trims the window without clearing the
 * statistics.
 */
package com.bravozo.tools;

import java.util.ArrayList;

/**
 * Also support Max, Min, Start and total mean values 
 *
 */
public class MeanVal {
		
	// For middle
	private ArrayList<Double> mVal = new ArrayList<Double>();

	private int max = 0;	
	
	private double retVal;
	
	private int filled;
	
	private double maxVal;
	private double minVal;
	private double startVal;
	private double tVal;
	private int totalCalls;
	
	private double lastVal = 0;
	
	public MeanVal(int max) {
		Reset(max);
	}
	
	public boolean IsReady() {
		return (filled == max);
	}
	
	public double GetLastVal() {
		return lastVal;
	}
	
	public double Add(double val) {
		lastVal = val;
		mVal.add(val);
		totalCalls++;
		// Trimming comes after the add, so the window keeps the last max values.
		if (mVal.size() > max) {
			mVal.remove(0);
		}
		if (filled < max) {
			filled++;
			if (filled == max) {
				// Start, max and min are seeded from retVal as the previous Add left it, before
				// this value is averaged in.
				retVal = maxVal = minVal = startVal = retVal;
			}
		}
		tVal += val;
		// Example: with max 3 and adds 1, 2, 3, 4, the window is [2,3,4] and the mean is 3.
		retVal = GetMean();
		if (filled == max) {
			maxVal = Math.max(maxVal, retVal);
			minVal = Math.min(minVal, retVal);
		}
		return retVal;
	}
	
	private double GetMean() {
		int len = mVal.size();
		double res = 0;
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				res += mVal.get(i);
			}
			res /= len;
		}
		return res;
	}
	
	/**
	 * Mean of every value added since Reset, not only those in the window.
	 */
	public double MeanTotalVal() {
		if (totalCalls == 0) {
			return 0;
		}
		return tVal/totalCalls;
	}
	
	/**
	 * Drops the oldest values until at most newMax remain, then recomputes the mean.
	 */
	public void SetNewLen(int newMax) {
		if (max != newMax) {
			max = newMax;
			while (mVal.size() > newMax) {
				mVal.remove(0);
			}
		}
		retVal = GetMean();
	}
	
	public double MaxValue() {
		return maxVal;
	}
	
	public double MinValue() {
		return minVal;
	}
	
	public double StartValue() {
		return startVal;
	}
	
	public double Value() {
		return retVal;
	}
	
	public void Reset(int max) {
		mVal.clear();
		if (this.max != max) {
			this.max = max;
		}
		startVal = 0;
		tVal = 0;
		filled = 0;
		maxVal = 0;
		minVal = 0;
		retVal = 0;
		totalCalls = 0;
	}
}
