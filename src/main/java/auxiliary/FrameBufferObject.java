package auxiliary;

import graphic.Utility;

import javax.media.opengl.GL;

/**
 * class to provide an easy framebuffer object
 *
 */
public class FrameBufferObject {
	/**
	 * Every call uses the GL taken from Utility.gl at construction, so a context must be current
	 * when the object is created.
	 */
	private int frameBufferObjectID = 0;
	private GL gl = null;
	private int sizeX = 256;
	private int sizeY = 256;
	
	/**
	 * constructor
	 * @param sizeX
	 * @param sizeY
	 */
	public FrameBufferObject(int sizeX, int sizeY) {
		// The constructor leaves this framebuffer bound, so attach calls that follow target it.
		gl = Utility.gl;
		// generate frame buffer
		final int [] frame_buffers = new int[1]; 
		gl.glGenFramebuffersEXT(1, frame_buffers, 0);
		frameBufferObjectID = frame_buffers[0]; 
		// bind
		gl.glBindFramebufferEXT( GL.GL_FRAMEBUFFER_EXT , frameBufferObjectID);
		
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		
		// Queried while bound. The constructor without sizes keeps maxColor at 1 and 256x256, so
		// there color(bool, n) only accepts n = 0.
		maxColor = getInteger( GL.GL_MAX_COLOR_ATTACHMENTS_EXT );
	}
	/**
	 * constructor
	 */
	public FrameBufferObject() {
		gl = Utility.gl;
		// generate frame buffer
		final int [] frame_buffers = new int[1]; 
		gl.glGenFramebuffersEXT(1, frame_buffers, 0);
		frameBufferObjectID = frame_buffers[0]; 
		// bind
		gl.glBindFramebufferEXT( GL.GL_FRAMEBUFFER_EXT , frameBufferObjectID);
		
	}

	
	/**
	 * bind the buffer
	 */
	public void bind() {
		gl.glBindFramebufferEXT( GL.GL_FRAMEBUFFER_EXT , frameBufferObjectID);
	}
	
	/**
	 * unbind frame buffer
	 */
	public void unbind() {
		gl.glBindFramebufferEXT( GL.GL_FRAMEBUFFER_EXT , 0); //  0 => unbinded, back to normal rendering)
	}
	
	/**
	 * bind the depth texture
	 */
	public void bindDepthTexture() {
		// Returns 0 if depth(true) never ran, and binding 0 leaves no 2D texture bound.
		gl.glBindTexture( GL.GL_TEXTURE_2D , getDepthTexture() ); 
	}

	/**
	 * bind the color texture
	 */
	public void bindColorTexture() {
		gl.glBindTexture( GL.GL_TEXTURE_2D , getColorTexture() ); 
	}
	/**
	 * bind N color texture
	 * @param n
	 */
	public void bindColorTexture(int n) {
		// The array stays null until color(true, n) has run at least once.
		gl.glBindTexture( GL.GL_TEXTURE_2D , getColorNTexture(n) ); 
	}
	
	
	/**
	 * bind buffer and View port
	 */
	public void bindViewPort() {
		// Bind comes first so the viewport size applies while rendering into this buffer.
		bind();
		viewPort();
		
	}
	
	/**
	 * unbind buffer and reset viewport
	 */
	public void unbindViewPort() {
		unbind();
		resetViewPort();
	}
	
	/**
	 * switch to view port size
	 */
	public void viewPort() {
		// PUSH
		gl.glPushAttrib ( GL.GL_VIEWPORT_BIT);
		// Counts pushes so resetViewPort pops only what was pushed. Each viewPort call should pair
		// with one resetViewPort.
		viewportPopCount++;
		// SWITCH VIEWPORT
	    gl.glViewport( 0, 0,sizeX,sizeY);  	
	}
	/**
	 * number of push for viewport
	 */
	private int viewportPopCount = 0;
	/**
	 * reset to viewport
	 */
	public void resetViewPort() {
		// Extra calls return without popping, so the attribute stack cannot be popped below what
		// this object pushed.
		if( viewportPopCount <= 0) 
			return;
		viewportPopCount--;
		
		// RESTORE VIEWPORT 
		Utility.gl.glPopAttrib ();	
	}
	
	
	/**
	 * delete Framebuffer
	 */
	public void delete() {
		
		// delete render buffers
		this.deleteRenderbuffers();
		// detach textures
		this.detachImages();
		
		// Render buffers are deleted and images detached first, then the framebuffer itself.
		int [] frameBuffers = new int[1];
		frameBuffers[0] = frameBufferObjectID;
		
		gl.glDeleteFramebuffersEXT( 1, frameBuffers, 0);
	}
	
	/**
	 * delete the render buffer
	 */
	public void deleteRenderbuffers() {
		// Handles that were never created are still 0, and GL ignores a delete of 0, so unused
		// slots are harmless.
		final int [] render_buffers = new int[1];
		bind();
		render_buffers[0] = depthRenderBuffer;
		gl.glDeleteRenderbuffersEXT(1, render_buffers, 0);
		render_buffers[0] = colorRenderBuffer;
		gl.glDeleteRenderbuffersEXT(1, render_buffers, 0);
		render_buffers[0] = stencilRenderBuffer;
		gl.glDeleteRenderbuffersEXT(1, render_buffers, 0);
		
		if( colorNRenderBuffer == null)
			return;
		
		// Unfilled slots in this array are 0 and are skipped by GL the same way.
		gl.glDeleteRenderbuffersEXT(colorNRenderBuffer.length, colorNRenderBuffer, 0);
		
	}
	
	/**
	 * delete all used textures
	 */
	public void deleteTextures() {
		// detach from frame buffer
		detachImages();
		// delete textures
		deleteTexture( depthTexture );
		deleteTexture( colorTexture );
		deleteTexture( stencilTexture );
		// No per-index textures were made, so there is nothing more to delete.
		if( colorNTexture == null)
			return;
		for( int i = 0; i<colorNTexture.length; i++)
			deleteTexture( colorNTexture[i] );
	}
	
	/**
	 * Deletes one texture handle; a 0 handle is ignored by GL.
	 */
	public void deleteTexture(int handle) {
		final int [] textures = new int[1];
		textures[0] = handle;
		gl.glDeleteTextures(1, textures, 0);
	}
	
	/**
	 * detach all textures
	 */
	public void detachImages() {
		// Binds first so detaching applies to this framebuffer, and leaves it bound.
		bind();
		
		gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_DEPTH_ATTACHMENT_EXT ,
				  GL.GL_TEXTURE_2D, 0, 0); 
	
		gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_COLOR_ATTACHMENT0_EXT ,
				  GL.GL_TEXTURE_2D, 0, 0); 
		gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_STENCIL_ATTACHMENT_EXT ,
				  GL.GL_TEXTURE_2D, 0, 0); 
		
		// Starts at 1 because attachment 0 was cleared above; stops at maxColor - 1.
		for( int i = 1; i<maxColor; i++) {
			gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_COLOR_ATTACHMENT0_EXT + i ,
					  GL.GL_TEXTURE_2D, 0, 0);			
		}
		
	}
	
	
	
	/**
	 * get integer from GL
	 * @param type
	 * @return integer value
	 */
	public int getInteger(int type) {
		// Reads a single integer state value.
		int [] temp = new int[1]; 
		gl.glGetIntegerv(type, temp, 0);
		return temp[0];
	}
	
	/**
	 * attached depth texture
	 */
	private int depthTexture = 0;
	private int depthRenderBuffer = 0;
	/**
	 * attach a depth texture, if texture false => render buffer
	 * @param depthTexture
	 */
	public void depth(boolean depthTexture) {
		// bind frame buffer
		this.bind();
		
		if( depthTexture) {
			// generate texture
			final int [] depth_texture = new int[1];
			gl.glGenTextures(1, depth_texture, 0);
			this.depthTexture  = depth_texture[0]; 
			// bind texture to texture unit
			gl.glBindTexture(GL.GL_TEXTURE_2D, depth_texture[0]);
			// Passing null only allocates sizeX x sizeY storage without uploading pixels.
			gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_DEPTH_COMPONENT, sizeX,  sizeY, 0,
		                    GL.GL_DEPTH_COMPONENT, GL.GL_UNSIGNED_INT, null);
			gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_DEPTH_ATTACHMENT_EXT ,
					  GL.GL_TEXTURE_2D, depth_texture[0], 0); 
			
		}
		else {
			// generate render buffer
			final int [] depth_buffer = new int[1];
			gl.glGenRenderbuffersEXT(1, depth_buffer, 0);
			this.depthRenderBuffer  = depth_buffer[0];
			// bind render buffer to frame Buffer
			gl.glBindRenderbufferEXT( GL.GL_RENDERBUFFER_EXT , depth_buffer[0]);
			gl.glRenderbufferStorageEXT( GL.GL_RENDERBUFFER_EXT , GL.GL_DEPTH_COMPONENT, sizeX, sizeY);
			// attach render buffer to frame buffer
			gl.glFramebufferRenderbufferEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_DEPTH_ATTACHMENT_EXT , 
					GL.GL_RENDERBUFFER_EXT, depth_buffer[0] );
		}
		
	}
	
	/**
	 * color texture
	 */
	private int colorTexture = 0;
	private int colorRenderBuffer = 0;
	/**
	 * attach color texture, if texture false, render buffer
	 * @param colorTexture
	 */
	public void color(boolean colorTexture) {
		// bind frame buffer
		bind();
		if( colorTexture) {
			// generate texture
			final int [] color_texture = new int[1];
			gl.glGenTextures(1, color_texture, 0);
			this.colorTexture  = color_texture[0]; 
			// bind texture to texture unit
			gl.glBindTexture(GL.GL_TEXTURE_2D, color_texture[0]);
			// Without mipmaps the default minification filter would leave the texture incomplete.
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			// Storage only; contents stay undefined until rendered into.
			gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA, sizeX,  sizeY, 0,
		                    GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, null);
			
			gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_COLOR_ATTACHMENT0_EXT ,
					  GL.GL_TEXTURE_2D, color_texture[0], 0); 
		}
		else {
			// generate render buffer
			final int [] color_buffer = new int[1];
			gl.glGenRenderbuffersEXT(1, color_buffer, 0);
			this.colorRenderBuffer  = color_buffer[0];
			// bind render buffer to frame Buffer
			gl.glBindRenderbufferEXT(  GL.GL_RENDERBUFFER_EXT , color_buffer[0]);
			gl.glRenderbufferStorageEXT( GL.GL_RENDERBUFFER_EXT , GL.GL_RGBA, sizeX, sizeY);
			// attach render buffer to frame buffer
			gl.glFramebufferRenderbufferEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_COLOR_ATTACHMENT0_EXT , 
					GL.GL_RENDERBUFFER_EXT, color_buffer[0] );
		}
	}
	
	/**
	 * Turns off draw and read buffers on the currently bound framebuffer, as needed for depth-only
	 * targets.
	 */
	public void noColor() {
		// turn off color 
		gl.glDrawBuffer(GL.GL_NONE); 
		gl.glReadBuffer(GL.GL_NONE);
	}
	
	/**
	 * maximum number of color attachments
	 */
	private int maxColor = 1;
	/**
	 * Nth color texture
	 */
	private int [] colorNTexture = null;
	/**
	 * Nth color render buffer
	 */
	private int [] colorNRenderBuffer = null;
	/**
	 * get nth color texture, if texture false, render buffer
	 * @param colorTexture
	 * @param n
	 */
	public void color(boolean colorTexture, final int n) {
		// bind frame buffer
		bind();
		// not supported => do nothing
		if( n >= maxColor)
			return;
		
		// Arrays are created on first use with maxColor slots, so any n that passed the check
		// above fits.
		if( colorTexture) {
			
			if( colorNTexture == null) {
				colorNTexture = new int[maxColor];
			}
			
			// generate texture
			gl.glGenTextures(1, colorNTexture, n);

			// bind texture to texture unit
			gl.glBindTexture(GL.GL_TEXTURE_2D, colorNTexture[n]);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA, sizeX,  sizeY, 0,
		                    GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, null);
			
			// Index n = 0 uses the same attachment point as color(boolean).
			gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_COLOR_ATTACHMENT0_EXT + n,
					  GL.GL_TEXTURE_2D, colorNTexture[n], 0); 
			
		}
		else {
			
			if( colorNRenderBuffer == null) {
				colorNRenderBuffer = new int[maxColor];
			}
			
			// generate render buffer
			gl.glGenRenderbuffersEXT(1, colorNRenderBuffer, n);

			// bind render buffer to frame Buffer
			gl.glBindRenderbufferEXT(  GL.GL_RENDERBUFFER_EXT , colorNRenderBuffer[n]);
			gl.glRenderbufferStorageEXT( GL.GL_RENDERBUFFER_EXT , GL.GL_RGBA, sizeX, sizeY);
			// attach render buffer to frame buffer
			gl.glFramebufferRenderbufferEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_COLOR_ATTACHMENT0_EXT + n , 
					GL.GL_RENDERBUFFER_EXT, colorNRenderBuffer[n] );
			
					 
		}
	}
	
	/**
	 * stencil texture
	 */
	private int stencilTexture = 0;
	private int stencilRenderBuffer = 0;
	/**
	 * attach stencil texture, if texture false, render buffer
	 * @param stencilTexture
	 */
	public void stencil(boolean stencilTexture) {
		// bind frame buffer
		bind();
		if( stencilTexture) {
			// generate texture
			final int [] stencil_texture = new int[1];
			gl.glGenTextures(1, stencil_texture, 0);
			this.stencilTexture  = stencil_texture[0]; 
	
			// bind texture to texture unit
			gl.glBindTexture(GL.GL_TEXTURE_2D, stencil_texture[0]);
			gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_STENCIL_INDEX8_EXT, sizeX,  sizeY, 0,
		                    GL.GL_STENCIL_INDEX, GL.GL_UNSIGNED_INT, null);
			
			gl.glFramebufferTexture2DEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_STENCIL_ATTACHMENT_EXT  ,
					  GL.GL_TEXTURE_2D, stencil_texture[0], 0); 
		}
		else {
			// generate render buffer
			final int [] stencil_buffer = new int[1];
			gl.glGenRenderbuffersEXT(1, stencil_buffer, 0);
			this.stencilRenderBuffer  = stencil_buffer[0];
			// bind render buffer to frame Buffer
			gl.glBindRenderbufferEXT(  GL.GL_RENDERBUFFER_EXT , stencil_buffer[0]);
			gl.glRenderbufferStorageEXT( GL.GL_RENDERBUFFER_EXT ,  GL.GL_STENCIL_INDEX8_EXT, sizeX,  sizeY);
			// attach render buffer to frame buffer
			gl.glFramebufferRenderbufferEXT( GL.GL_FRAMEBUFFER_EXT , GL.GL_STENCIL_ATTACHMENT_EXT , 
					GL.GL_RENDERBUFFER_EXT, stencil_buffer[0] );
		}
	}

	
	/**
	 * check buffer, exits the program if it is not complete
	 */
	public void check() {
		// The helper prints its own status line first; the status is then queried again below.
		checkFrameBufferEXT(gl);
		
		// Only a complete status returns. Every other status, including codes not listed, reaches
		// System.exit(1).
		int error = gl.glCheckFramebufferStatusEXT( GL.GL_FRAMEBUFFER_EXT );
		switch(error) {
		case( GL.GL_FRAMEBUFFER_COMPLETE_EXT ) : 
			Utility.println("FRAMEBUFFER COMPLETE");
			return;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT_EXT ) : 
			Utility.println("Incomplete attachment");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT ) : 
			Utility.println("Missing attachment");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_DUPLICATE_ATTACHMENT_EXT ) : 
			Utility.println("Incomplete duplicate attachment");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT ) : 
			Utility.println("Incomplete Dimensions");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT ) : 
			Utility.println("Incomplete formats");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT ) : 
			Utility.println("Incomplete draw buffer");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT ) : 
			Utility.println("Incomplete read buffer");
			break;
		case( GL.GL_FRAMEBUFFER_UNSUPPORTED_EXT ) : 
			Utility.println("Framebufferobjects unsupported");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_MULTISAMPLE_EXT ) : 
			Utility.println("Incomplete multisample");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_LAYER_TARGETS_EXT ) : 
			Utility.println("Incomplete layer targets");
			break;
		case( GL.GL_FRAMEBUFFER_INCOMPLETE_LAYER_COUNT_EXT ) : 
			Utility.println("Incomplete layer count");
			break;
		}
		
		System.exit(1);
	}
	
	/**
	 * check the framebuffer
	 * @param gl
	 */
	public void checkFrameBufferEXT(GL gl) {
		int framebuffer;
		framebuffer =gl.glCheckFramebufferStatusEXT( GL.GL_FRAMEBUFFER_EXT);
		switch (framebuffer) {
	    case GL.GL_FRAMEBUFFER_COMPLETE_EXT:
	        Utility.println("FRAMEBUFFER OK");
	        break;
	    case GL.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT:
	        Utility.println("<!> Framebuffer incomplete, missing attachment\n");
	        return;
	    case GL.GL_FRAMEBUFFER_INCOMPLETE_DUPLICATE_ATTACHMENT_EXT:
	        Utility.println("<!> Framebuffer incomplete, duplicate attachment\n");
	        return;
	    case GL.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT:
	        Utility.println("<!> Framebuffer incomplete, attached images must have same dimensions\n");
	        return;
	    case GL.GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT:
	        Utility.println("<!> Framebuffer incomplete, attached images must have same format\n");
	        return;
	    case GL.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT:
	        Utility.println("<!> Framebuffer incomplete, missing draw buffer\n");
	        return;
	    case GL.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT:
	        Utility.println("<!> Framebuffer incomplete, missing read buffer\n");
	        return;
	    case GL.GL_FRAMEBUFFER_UNSUPPORTED_EXT:
	        Utility.println("<!> Unsupported framebuffer format\n");
	        return;
	    default :
	    	}
	}
	
	
	
	// getter
	public int getFrameBufferObjectID() {
		return frameBufferObjectID;
	}

	public int getDepthTexture() {
		return depthTexture;
	}

	public int getDepthRenderBuffer() {
		return depthRenderBuffer;
	}

	public int getColorTexture() {
		return colorTexture;
	}

	public int getColorRenderBuffer() {
		return colorRenderBuffer;
	}

	public int getColorNTexture(int i) {
		// Throws if no per-index texture was ever created or i is out of range.
		return colorNTexture[i];
	}

	public int getColorNRenderBuffer(int i) {
		return colorNRenderBuffer[i];
	}

	public int getStencilTexture() {
		return stencilTexture;
	}

	public int getStencilRenderBuffer() {
		return stencilRenderBuffer;
	}
	
	/**
	 * Uses a fixed 512x512 size, not sizeX and sizeY. It attaches to whichever framebuffer is
	 * bound and exits the program through check() if the result is incomplete.
	 */
	public void set(int nr){
		
				
		int[] depthbuffer = new int[1];
		gl.glGenRenderbuffersEXT(1, depthbuffer, 0);
		gl.glBindRenderbufferEXT(GL.GL_RENDERBUFFER_EXT, depthbuffer[0]);
		gl.glRenderbufferStorageEXT(GL.GL_RENDERBUFFER_EXT, GL.GL_DEPTH_COMPONENT,512,512);
		gl.glFramebufferRenderbufferEXT(GL.GL_FRAMEBUFFER_EXT,GL.GL_DEPTH_ATTACHMENT_EXT,GL.GL_RENDERBUFFER_EXT, depthbuffer[0]);
		// The unit is selected before binding, so the new texture is bound on unit nr, and that
		// unit stays active afterwards.
		gl.glActiveTexture(GL.GL_TEXTURE0+nr); 
		
		int[] tex = new int[1];
        gl.glGenTextures(1, tex, 0);
        gl.glBindTexture(GL.GL_TEXTURE_2D, tex[0]);
        // Without mipmaps the default minification filter would leave the texture incomplete, so
        // both filters are set to nearest.
        gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);
        gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);
        gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA8, 512, 512, 0, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, null);
		gl.glFramebufferTexture2DEXT(GL.GL_FRAMEBUFFER_EXT,GL.GL_COLOR_ATTACHMENT0_EXT,GL.GL_TEXTURE_2D,tex[0],0);
			    
		
		check();
		
	}
}
