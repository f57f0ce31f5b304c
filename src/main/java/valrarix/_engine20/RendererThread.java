package valrarix._engine20;

import android.opengl.EGL14;
import android.view.SurfaceHolder;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Owns one EGL context and runs every EGL and GL call on this thread. Other threads only queue
 * Runnables, which run in FIFO order at the top of each loop pass.
 */
public final class RendererThread extends Thread {
  /**
   * Shared by every instance. finish() terminates this display, which affects any other
   * RendererThread still using it.
   */
  private static final EGL10 egl = (EGL10)EGLContext.getEGL();
  private static final EGLDisplay eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
  
  private boolean paused = true;
  private boolean finished = false;
  private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();
  
  private final BaseRenderer renderer;
  
  /// Pointers to all the open EGL windows required
  private EGLConfig eglConfig;
  private EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
  private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;

  
  public RendererThread(BaseRenderer renderer) {
    // Call superconstructor to give thread a name
    super(RendererThread.class.getName());
    this.renderer = renderer;
    
    if (null == egl) {
      throw new RuntimeException("Invalid EGL handle");
    }
    if (null == eglDisplay || EGL10.EGL_NO_DISPLAY == eglDisplay) {
      throw new RuntimeException("Invalid EGL display");
    }

    // Initialize EGL version
    int[] version = new int[2];
    // EGL is initialized and the context created on the constructing thread. The context is made
    // current only later, on this thread, by onSurfaceCurrent.
    egl.eglInitialize(eglDisplay, version);
    GL20ConfigChooser.checkEGLError(egl, "EGL Initialize");
    Utility.logD("EGL Version: " + version[0] + "." + version[1]);
    
    // Select an eglConfig and create eglContext
    GL20ConfigChooser eglConfigChooser = renderer.getConfigChooser();
    eglConfig = eglConfigChooser.chooseConfig(egl, eglDisplay);
    GL20ConfigChooser.checkEGLError(egl, "EGL Choose Config");
    // The attribute list asks for an OpenGL ES 2.0 context, matching the GL20 API the renderer
    // uses.
    eglContext = egl.eglCreateContext(
        eglDisplay, 
        eglConfig, 
        EGL10.EGL_NO_CONTEXT,
        new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE }
    );
    GL20ConfigChooser.checkEGLError(egl, "EGL Context Create");
  }
  
  /**
   * The event does nothing if the thread is already paused, so duplicate calls call
   * renderer.onPause() at most once.
   */
  public void onPause() {
    Runnable event = new Runnable() {
      @Override public void run() {
        if (paused == false) {
          paused = true;
          renderer.onPause();
        }
      }
    };
    events.add(event);
  }
  
  public void onResume() {
    Runnable event = new Runnable() {
      @Override public void run() {
        if (paused) {
          paused = false;
          renderer.onResume();
        }
      }
    };
    events.add(event);
    
    // Notify the thread so that it can stop waiting for this
    synchronized(this) {
      // Wakes run() from its paused wait() so the queued resume event can be executed.
      notifyAll();
    }
  }

  public void onSurfaceCreated(final SurfaceHolder surfaceHolder, final EGLUtil.EGLSurfaceHolder surfaceHolderEGL) {
    Runnable event = new Runnable() {
      @Override public void run() {
        // A holder may own at most one EGLSurface. Creating a second one throws on this thread
        // instead of leaking the first.
        if (surfaceHolderEGL.getEGLSurface() != EGL10.EGL_NO_SURFACE) {
          throw new RuntimeException("EGLSurfaceHolder already has an EGLSurface!");
        }
        EGLSurface eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceHolder, null);
        GL20ConfigChooser.checkEGLError(egl, "EGL Surface Create");
        
        // Hand the new surface to the holder
        surfaceHolderEGL.onEGLSurfaceCreated(eglSurface);
      }
    };
    events.add(event);
  }
  
  public void onSurfaceDestroyed(final EGLUtil.EGLSurfaceHolder surfaceHolderEGL) {
    Runnable event = new Runnable() {
      @Override public void run() {
        EGLSurface surface = surfaceHolderEGL.getEGLSurface();
        if (surface == EGL10.EGL_NO_SURFACE) {
          throw new RuntimeException("EGLSurfaceHolder has no EGLSurface!");
        }
        // Clears the current-surface slot only when the destroyed surface is the bound one. The
        // next onSurfaceCurrent then sees no surface and reports a context change.
        if (surface == eglSurface) {
          eglSurface = EGL10.EGL_NO_SURFACE;
        }
        egl.eglDestroySurface(eglDisplay, surface);
        GL20ConfigChooser.checkEGLError(egl, "EGL Surface Destroy");
        
        // Notify the holder that the surface is destroyed
        surfaceHolderEGL.onEGLSurfaceDestroyed();
      }
    };
    events.add(event);
  }

  public void onSurfaceCurrent(final EGLUtil.EGLSurfaceHolder eglSurfaceHolder) {
    Runnable event = new Runnable() {
      @Override public void run() {
        EGLSurface surface = eglSurfaceHolder.getEGLSurface();
        egl.eglMakeCurrent(eglDisplay, surface, surface, eglContext);
        GL20ConfigChooser.checkEGLError(egl, "EGL Surface Current");
        
        // If there wasn't a previous surface then the context has been (re)bound.
        if (EGL10.EGL_NO_SURFACE == eglSurface) {
          renderer.onContextChanged();
        }
        
        eglSurface = surface;
      }
    };
    events.add(event);
  }

  public void onSurfaceResized(final int width, final int height) {
    Runnable event = new Runnable() {
      @Override public void run() {
        renderer.onSurfaceChanged(width, height);
      }
    };
    events.add(event);
  }
  
  @Override public void run() {
    // Reset flags for both finished and paused now that we start running the thread
    finished = false;
    paused = true;
    
    long framePrevNS = 0;
    while (finished == false) {
      
      // Block thread if it's paused:
      if (paused) {
        try { 
          synchronized(this) {
            // An event queued before this thread got here (a resume, say) has already notified.
            if (events.isEmpty()) {
              wait();
            }
          } 
        } catch (InterruptedException e) {
          // Do nothing.
        }
      }
      
      // Commit all the pending events
      while (true) {
        Runnable event = events.poll();
        if (event == null) {
          break;
        }
        event.run();
      }

      // Draw another frame, unless we don't have a surface
      if (paused == false &&
          EGL10.EGL_NO_SURFACE != eglSurface) {
        // For example, a max frequency of 60 gives (1/60) * 1e9 = 16,666,666 ns per frame.
        long targetDeltaNS = (long)((1.0f / renderer.getRenderFrequencyMax()) * 1e9);
        // framePrevNS starts at 0, so the first delta is the whole nanoTime value and the first
        // frame draws at once.
        long timeDeltaNS = System.nanoTime() - framePrevNS;
        if (timeDeltaNS >= targetDeltaNS) {
          // Same as setting framePrevNS to the time of the check, so the interval is measured from
          // frame start to frame start.
          framePrevNS += timeDeltaNS;
          renderer.onDrawFrame();
          egl.eglSwapBuffers(eglDisplay, eglSurface);
          
          // Put this thread to bed for any remaining time
          long sleepNS = targetDeltaNS - (System.nanoTime() - framePrevNS);
          // Subtracting 0.5 before truncating makes the sleep err short. A remaining 10 ms gives
          // 9.5, which truncates to 9, and the next pass waits out the rest.
          int sleepMS = (int)((sleepNS * 1e-6) - 0.5);
          if (sleepMS > 0) {
            try {
              this.sleep(sleepMS);
            } catch (InterruptedException e) {
              // Do nothing.
            }
          }
        }
      }
      
    }
  }
  
  
  public void finish() {
    // Queue a close event (which runs AFTER all other events are done, i.e. Surface Destroyed) to release the exit flag
    Runnable event = new Runnable() {
      // Queued last, so all events queued earlier (such as surface destruction) run first. Setting
      // finished then ends the loop.
      @Override public void run() {
        paused = true;
        finished = true;
        renderer.onDestroy();
      }
    };
    events.add(event);
    
    // Unlock the thread and wait for everything to finish
    synchronized(this) {
      notifyAll();
    }
    try {
      // The context is destroyed below only after the render thread has exited, so no frame can
      // use it concurrently.
      this.join();
    } catch (InterruptedException e) {
      // Do nothing
    }
    
    // Release the context, destroying it
    egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    GL20ConfigChooser.checkEGLError(egl, "EGL Context Destroy - Unbind");
    if (EGL10.EGL_NO_CONTEXT != eglContext) {
      egl.eglDestroyContext(eglDisplay, eglContext);
      GL20ConfigChooser.checkEGLError(egl, "EGL Context Destroy");
      eglContext = EGL10.EGL_NO_CONTEXT;
    }
    egl.eglTerminate(eglDisplay);
    GL20ConfigChooser.checkEGLError(egl, "EGL Terminate");
  }
  
}
