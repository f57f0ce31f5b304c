/*
 * Draws three animated wave bands into a half-resolution offscreen framebuffer, then draws that
 * framebuffer's texture onto a plane with the "simple" program. Settings are read from a private
 * preferences file into the pref fields when the renderer is built, and again on every change.
 * Scroll phases and the camera offset carry over from frame to frame. onContextChanged must run
 * before any frame is drawn, because it creates the shader programs, the "sine" texture and
 * waveFB. onDestroy stops listening for preference changes and frees waveFB.
 */
package valrarix.colors;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

import valrarix._engine20.FrameBuffer;
import valrarix._engine20.GlobalTime;
import valrarix._engine20.Mesh;
import valrarix._engine20.ShaderProgram;
import valrarix._engine20.Vector3;
import valrarix._engine20.Vector4;

public final class IsolatedRenderer
    extends valrarix._engine20.BaseRenderer
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private final Context       context;
    private final GlobalTime    time = new GlobalTime();

    private boolean             isPaused = false;

    /**
     * Created in onContextChanged at half the surface size; drawWaves renders into it and
     * drawScene samples its color texture.
     */
    private FrameBuffer         waveFB;

    /**
     * Reused every frame: drawWaves refills both vectors and sends them as shader uniforms.
     */
    private Vector3             waveScale        = new Vector3();
    private Vector3             waveScroll       = new Vector3();
    /**
     * Per-band scroll phases, kept below one in magnitude by the % 1.0f in drawWaves.
     */
    private float               waveScrollR      = 0.0f;
    private float               waveScrollG      = 0.0f;
    private float               waveScrollB      = 0.0f;
    /**
     * The current horizontal camera position, where 0.5 means centred; drawWaves eases it toward
     * cameraOffsetDesired, which onOffsetsChanged sets.
     */
    private float               cameraOffset     = 0.5f;
    private float               cameraOffsetDesired = cameraOffset;

    /**
     * Used directly as the program name in drawWaves; if it contains "cym", the three colors are
     * inverted after they are read.
     */
    private String              prefWaveProg;
    private float               prefCameraSpeed  = 1.0f;
    private float               prefWaveScaleR   = 1.0f;
    private float               prefWaveScaleG   = 1.0f;
    private float               prefWaveScaleB   = 1.0f;
    private float               prefWaveSpeedR   = 1.0f;
    private float               prefWaveSpeedG   = 1.0f;
    private float               prefWaveSpeedB   = 1.0f;
    /**
     * Pure red, green and blue until the first preference read overwrites them in place.
     */
    private Vector4             prefColorR = new Vector4( 1.0f, 0.0f, 0.0f, 1.0f);
    private Vector4             prefColorG = new Vector4( 0.0f, 1.0f, 0.0f, 1.0f);
    private Vector4             prefColorB = new Vector4( 0.0f, 0.0f, 1.0f, 1.0f);

    public IsolatedRenderer(Context context)
    {
        // needs to call super constructor no matter what
        super(context);

        // store the context for later, and then grab the preferences for this theme
        this.context = context;
        // This is the same preferences file that onDestroy uses to unregister, so the listener is
        // removed from the object it was added to.
        SharedPreferences prefs = context.getSharedPreferences(
            VersionDefinition.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        // reads whatever the current settings are, continues to listen for updates
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The handler ignores the key, so calling it here with an empty key does the initial full
        // read.
        onSharedPreferenceChanged(prefs, "");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // preference changed, but we don't care which one... reread them all, since
        // sorting out the string parsing and finding the key manually is silly

        // read all preferences
        Resources res = context.getResources();
        cameraSpeedFromPrefs(prefs);

        prefWaveProg = prefs.getString("pref_scheme",
            res.getString(R.string.pref_scheme_def));

        prefWaveScaleR = getPrefWaveScale(prefs,"pref_wavescaler",R.string.pref_wavescaler_default);
        prefWaveScaleG = getPrefWaveScale(prefs,"pref_wavescaleg",R.string.pref_wavescaleg_default);
        prefWaveScaleB = getPrefWaveScale(prefs,"pref_wavescaleb",R.string.pref_wavescaleb_default);
        prefWaveSpeedR = getPrefWaveSpeed(prefs,"pref_wavespeedr",R.string.pref_wavespeedr_default);
        prefWaveSpeedG = getPrefWaveSpeed(prefs,"pref_wavespeedg",R.string.pref_wavespeedg_default);
        prefWaveSpeedB = getPrefWaveSpeed(prefs,"pref_wavespeedb",R.string.pref_wavespeedb_default);

        getPrefWaveColor(prefColorR,prefs,"pref_wavecolorr",R.string.pref_wavecolorr_default);
        getPrefWaveColor(prefColorG,prefs,"pref_wavecolorg",R.string.pref_wavecolorg_default);
        getPrefWaveColor(prefColorB,prefs,"pref_wavecolorb",R.string.pref_wavecolorb_default);

        // The colors are freshly read just above, so each read inverts them exactly once and
        // repeated changes never invert them twice.
        if( prefWaveProg.contains("cym") )
        {
            prefColorR.oneMinus();
            prefColorG.oneMinus();
            prefColorB.oneMinus();
        }

    }

    private void cameraSpeedFromPrefs(SharedPreferences prefs)
    {
        String svalue = prefs.getString( "pref_cameraspeed",
            context.getResources().getString(R.string.pref_cameraspeed_default));

        // Float.parseFloat throws NumberFormatException if the stored string is not numeric; for
        // example, 5 gives a camera speed of 0.5 + 0.5 = 1.0.
        float value = Float.parseFloat(svalue);
        prefCameraSpeed = 0.5f + 0.1f*value;
    }

    private float getPrefWaveScale(SharedPreferences prefs, String key, int def)
    {
        // read from preferences
        Resources res = context.getResources();
        String svalue = prefs.getString( key, res.getString(def) );

        // turn it into a number and adjust
        float value = Float.parseFloat(svalue);
        // A higher setting gives a smaller scale; for example, 5 becomes 0.1 + 0.5 = 0.6, then 2.2
        // - 0.6 = 1.6, which drawWaves then multiplies per band.
        value = 0.1f + value*0.1f;
        value = 2.2f - value;

        return value;
    }

    private float getPrefWaveSpeed(SharedPreferences prefs, String key, int def)
    {
        // read from preferences
        Resources res = context.getResources();
        String svalue = prefs.getString( key, res.getString(def) );

        // turn it into a number and adjust
        float value = Float.parseFloat(svalue);
        // For example, a setting of 5 gives a speed multiplier of 1.5, and 0 gives 1.0.
        return( 1.0f + 0.1f*value );
    }

    private void getPrefWaveColor(Vector4 dest, SharedPreferences prefs, String key, int def)
    {
        // read from preferences
        Resources res = context.getResources();
        String svalue = prefs.getString( key, res.getString(def) );
        dest.set(svalue, 0.0f, 1.0f);
    }

    @Override
    public void onDestroy()
    {
        // make sure you stop listening for preference changes
        SharedPreferences prefs = context.getSharedPreferences(
            VersionDefinition.SHARED_PREFS_NAME,
            Context.MODE_PRIVATE );

        prefs.unregisterOnSharedPreferenceChangeListener(this);
        waveFB.destroy(rm.gl);

        super.onDestroy();
    }

    @Override
    public void onOffsetsChanged( float xOffset, float yOffset)
    {
        super.onOffsetsChanged(xOffset,yOffset);
        // Only the target is stored here; drawWaves moves cameraOffset toward it a little on each
        // frame.
        cameraOffsetDesired = xOffset;
    }

    public void onTouch( float  mScreenXPos, float  mScreenYPos )
    {
    }


    @Override
    public void onDrawFrame()
    {
        // update time information
        time.updateTime();
        float timeDelta = time.sTimeDelta;
        // A zero delta freezes scrolling and camera easing, but both passes are still drawn.
        if( isPaused )
        {
            timeDelta = 0.0f;
        }
        // The waves must be rendered into waveFB before drawScene samples that framebuffer's
        // texture.
        drawWaves(timeDelta);
        drawScene();
    }

    private void drawWaves(float timeDelta)
    {
        // bind the framebuffer and clear it
        rm.bindFrameBuffer(waveFB);
        rm.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // interpolate to wherever the camera needs to be right now, then
        // calculate the wave scroll based on that current position
        cameraOffset = interpolateValues(cameraOffset, cameraOffsetDesired,
            prefCameraSpeed*2.0f, timeDelta);

        // The bands advance at 1, 2 and 3 hundredths of a cycle per unit of timeDelta, each scaled
        // by its own speed setting.
        waveScrollR += prefWaveSpeedR*timeDelta*1.0f/100.0f;
        waveScrollG += prefWaveSpeedG*timeDelta*2.0f/100.0f;
        waveScrollB += prefWaveSpeedB*timeDelta*3.0f/100.0f;
        waveScrollR = waveScrollR % 1.0f;
        waveScrollG = waveScrollG % 1.0f;
        waveScrollB = waveScrollB % 1.0f;

        waveScale.x = prefWaveScaleR*2.5f;
        waveScale.y = prefWaveScaleG*4.0f;
        waveScale.z = prefWaveScaleB*4.5f;

        float offsetX;
        // Each band sways on a sine of its phase, with the green and blue bands starting a third
        // and two thirds of a cycle later. Their amplitudes are 0.2, 0.15 and 0.1, with biases of
        // 0, -0.1 and -0.2. The camera term divides by 2, 3 and 1.5 for parallax, so at
        // cameraOffset 1.0 the bands shift by 0.25, 0.167 and 0.333.
        offsetX = (float)Math.sin( Math.toRadians(waveScrollR*360) )*0.2f;
        waveScroll.x = offsetX + (cameraOffset-0.5f) / 2.0f;
        offsetX = (float)Math.sin( Math.toRadians((waveScrollG+0.33f)*360) )*0.15f - 0.1f;
        waveScroll.y = offsetX + (cameraOffset-0.5f) / 3.0f;
        offsetX = (float)Math.sin( Math.toRadians((waveScrollB+0.66f)*360) )*0.1f - 0.2f;
        waveScroll.z = offsetX + (cameraOffset-0.5f) / 1.5f;

        // setup matrices
        float zoom;
        rm.matModel.setIdentity();
        rm.matCamera.setIdentity();
        // Both orientations stretch y by two; landscape also stretches x by 1.2, rotates the
        // camera 40 degrees about z and shifts it slightly.
        if( isPortrait() )
        {
            zoom = 2.0f;
            rm.matModel.scale(1.0f, zoom, 1.0f);
        }
        else
        {
            zoom = 2.0f;
            rm.matModel.scale(1.2f, zoom, 1.0f);
            rm.matCamera.rotate( 40.0f, 0.0f, 0.0f, 1.0f);
            rm.matCamera.translate( 0.1f, 0.1f, 0.0f);
        }

        // Passing yExtent before -yExtent flips the vertical axis of the orthographic projection.
        float yExtent = 1.0f/surfaceAspectRatio();
        rm.matProject.matrixOrtho( -1.0f, 1.0f, yExtent, -yExtent, 0.0f, 1.0f );

        // bind the wave program and all the uniforms, then draw a mesh
        ShaderProgram prog = rm.shaderManager.getProgram(prefWaveProg);
        rm.bind(prog);
        prog.setSample(rm.gl, ShaderProgram.ARG_SAMPLE_DIFFUSE, 0);
        rm.texManager.bindTextureID(rm.gl,"sine");

        prog.setUniform( rm.gl, ShaderProgram.ARG_UNIFORM_VEC3_SCALE, waveScale );
        prog.setUniform( rm.gl, ShaderProgram.ARG_UNIFORM_VEC3_TRANSLATION, waveScroll );
        // The raw scroll phases are sent as well, separately from the per-band translation.
        prog.setUniform( rm.gl, ShaderProgram.ARG_UNIFORM_VEC3_OFFSET, waveScrollR, waveScrollG, waveScrollB );

        prog.setUniform( rm.gl, ShaderProgram.ARG_UNIFORM_COLOR0, prefColorR );
        prog.setUniform( rm.gl, ShaderProgram.ARG_UNIFORM_COLOR1, prefColorG );
        prog.setUniform( rm.gl, ShaderProgram.ARG_UNIFORM_COLOR2, prefColorB );

        Mesh plane = rm.meshManager.getMeshByName(rm.gl,"plane_2x2");
        rm.render(plane);

    }

    private void drawScene()
    {
        // Moves rendering off waveFB before that framebuffer's texture is sampled.
        rm.bindFrameBuffer(null);
        rm.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        rm.matModel.setIdentity();
        rm.matCamera.setIdentity();
        // With all three matrices set to identity, the plane is drawn in clip space without any
        // transform.
        rm.matProject.setIdentity();

        ShaderProgram prog = rm.shaderManager.getProgram("simple");
        rm.bind(prog);
        prog.setSample(rm.gl, ShaderProgram.ARG_SAMPLE_DIFFUSE, 0);

        // draw the waves framebuffer to the screen
        rm.gl.glBindTexture(GL10.GL_TEXTURE_2D, waveFB.getColorTexture());

        Mesh plane = rm.meshManager.getMeshByName(rm.gl,"plane_2x2");
        rm.render(plane);

    }

    /**
     * Moves a linear fraction of the gap without clamping, so a weight above 1 overshoots the
     * destination.
     */
    private float interpolateValues(float now, float dest, float dur, float dtime)
    {
        float change = dest - now;
        float weight = dtime * dur;
        return(now+change*weight);
    }

    @Override
    public void onContextChanged()
    {
        super.onContextChanged();

        // setup GL, textures, shaders, and all that good stuff
        rm.gl.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );

        // Programs are registered under these names, which drawWaves and drawScene later look up
        // with getProgram.
        rm.shaderManager.createProgram(rm.gl,"tint",  "scroll_vs", "tint_ps");
        rm.shaderManager.createProgram(rm.gl,"simple","simple_vs", "simple_ps");
        rm.shaderManager.createProgram(rm.gl,"waves_rgb","waves_vs", "waves_rgb_ps");
        rm.shaderManager.createProgram(rm.gl,"waves_cym","waves_vs", "waves_cym_ps");

        // The "sine" texture is clamped horizontally and repeats vertically, and is then unbound
        // so the later texture binds start clean.
        int sine = rm.texManager.loadTextureFromPath( rm.gl, "sine", false, true );
        rm.gl.glBindTexture(GL10.GL_TEXTURE_2D,sine);
        rm.gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
        rm.gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );
        rm.gl.glBindTexture(GL10.GL_TEXTURE_2D,0);

        rm.gl.glEnable(GL10.GL_DITHER);

        //
        // create waves framebuffer
        //
        int waveFBWidth = surfaceWidth()/2;
        int waveFBHeight = surfaceHeight()/2;
        // A new framebuffer is built on each context change, sized to the current surface.
        waveFB = new FrameBuffer( rm.gl, waveFBWidth, waveFBHeight, GL10.GL_TEXTURE_2D, GL10.GL_RGBA );
    }
}
