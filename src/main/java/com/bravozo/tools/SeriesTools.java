/*
 * A lazily created shared instance that times exercises with wall-clock milliseconds. Calling
 * AddSecond repeatedly accumulates elapsed time while the timer is active and not full.
 * onStartExercise resets the counters, and onSaveExercise returns the current seconds and clears
 * them.
 */
package com.bravozo.tools;

public class SeriesTools extends Tools {

	public boolean isActive = true;
	public boolean isFull = false;
	public long Started;
	public long activeExercises;
	public long currentExercise;
	public long lastChecked;
	
	public static SeriesTools me;
	
	static public SeriesTools GetInstance() {
		if (me != null) {
			return me;
		}
		me = new SeriesTools();
		return me;
	}
	
	public String toTime() {
		return toTime(currentExercise);
	}

	// Counts elapsed time only while active and not full; returns seconds
	public int AddSecond() {

		// lastChecked advances even while paused, so time spent paused is never counted later.
		long now = System.currentTimeMillis();
		long delt = now - lastChecked;
		lastChecked = now;
		if (!isActive || isFull) {
			return (int)(currentExercise/1000);
		}
		currentExercise += delt;
	 	activeExercises += delt;
		return (int)(currentExercise/1000);
	}
	
	public int onSaveExercise() {
		// Only the current exercise is cleared; activeExercises keeps accumulating.
		int seconds = (int)(currentExercise/1000);
		currentExercise = 0;
		return seconds;
	}
	
	public void onStartExercise(long starttime) {
		// A non-positive starttime means start now.
		if (starttime > 0) {
			Started = starttime;
		} else {
			Started = System.currentTimeMillis();
		}
		lastChecked = Started;
		currentExercise = 0;
		activeExercises = 0;
	}
	
	public void onStartExercise() {
		onStartExercise(System.currentTimeMillis());
	}

}
