/*
 * Turns a core path into an Android Path outline: its native pointer, width, smooth flag and
 * stroking ordinal go to strokeBuffered(), and the returned floats are replayed onto the output.
 */
package com.evtatec.atk.core.ui;

import android.graphics.Path;

public class AndroidStroker extends NativeStroker<Path> {

	private IStroker.Stroking stroking;
	private float width;
	private boolean smooth;

	public AndroidStroker(float width, IStroker.Stroking stroking) {
		this.width = width;
		this.stroking = stroking;
	}

	@Override
	public void stroke(final com.evtatec.atk.core.Path path, final Path output) {
		// Reset first, so a null or empty input leaves the output empty instead of holding an
		// older outline.
		output.reset();
		if (path == null || path.empty()) return;

		float[] elements = strokeBuffered(com.evtatec.atk.core.Path.getCPtr(path), width, smooth, this.stroking.ordinal());

		computePath(elements, output);
		output.setFillType(Path.FillType.WINDING);
	}

	private static void computePath(float[] elements, Path output) {
		if (elements == null) return;

		try {
			for (int i = 0; i < elements.length; i++)
			{
				// Each opcode is followed by its coordinates: two for move and line, four for
				// quad, none for close; [0,1,2,1,3,4] gives moveTo(1,2) then lineTo(3,4).
				switch((int)elements[i])
				{
				case 0: // move_to
					output.moveTo(elements[++i], elements[++i]);
					break;
				case 1: // line_to
					output.lineTo(elements[++i], elements[++i]);
					break;
				case 2: // quad
					output.quadTo(elements[++i], elements[++i], elements[++i], elements[++i]);
					break;
				case 3: // close
					output.close();
					break;
				default:
					// Unknown opcodes and truncated commands both stop parsing and keep the
					// partial path.
					return;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e)
		{
			return;
		}
	}


	/* getter and setter */
	@Override
	public IStroker.Stroking getStroking() {
		return stroking;
	}
	public void setWidth(float width){
		this.width = width;
	}
	public float getWidth()	{
		return this.width;
	}
	public void setStroking(IStroker.Stroking stroking) {
		this.stroking = stroking;
	}
	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}
	public boolean getSmooth() {
		return this.smooth;
	}

}
