/*
 * Wraps one display list id as an execute-list entry. draw calls the list inside a pushed matrix,
 * between turnTexture and resetTurnTexture while turnTexture is true, and add registers the entry.
 */
package auxiliary;

import graphic.Utility;

import javax.media.opengl.GLAutoDrawable;

public class DrawExecuteListElement extends ExecuteList
{
	public DrawExecuteListElement(int displayList)
	{
		dlist = displayList;
	}

	int dlist = 0;

	boolean turnTexture = true;

	@Override
	public void draw(GLAutoDrawable a)
	{
		Utility.gl.glPushMatrix();
		if (turnTexture)
			turnTexture();
		Utility.gl.glCallList(dlist);
		if (turnTexture)
			resetTurnTexture();
		Utility.gl.glPopMatrix();
	}
	
	public void add()
	{
		addToExecuteList();
	}
}
