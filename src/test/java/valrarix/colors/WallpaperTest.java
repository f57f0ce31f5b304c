/*
 * Runs the wallpaper engine through its callbacks on a 480 by 800 surface. It watches the shadow
 * GPU's draw records and EGLStandIn's frame count. Drawing happens on a render thread, so the
 * tests poll or sleep rather than expect draws right after a callback. The tests check four
 * things: nothing is drawn until the wallpaper is visible, and wave draws go to an offscreen
 * framebuffer at half size, each followed by a full-size screen draw. Hiding stops the draws, and
 * destroy frees the framebuffer and ends the thread. Changes to the settings and home-screen
 * scrolls must reach the wave uniforms.
 */
package valrarix.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import gpu.ShadowGpuGLES20;
import gpu.ShadowGpuGLES20.Draw;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.microedition.khronos.egl.EGLStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallpaper as Android starts it: service, engine, then the engine's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private ColorsWallpaperService service;
  private WallpaperService.Engine engine;
  private SurfaceHolder holder;

  @Before
  public void start() {
    // The draw list is static and outlives each test, so it is emptied first.
    ShadowGpuGLES20.draws.clear();
    service = Robolectric.setupService(ColorsWallpaperService.class);
    engine = service.onCreateEngine();
    holder = engine.getSurfaceHolder();
    engine.onCreate(holder);
    engine.onSurfaceCreated(holder);
    engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
  }

  @After
  public void stop() {
    // A test that already called destroy has set engine to null, so teardown skips it.
    if (engine != null) {
      destroy();
    }
  }

  private void destroy() {
    engine.onVisibilityChanged(false);
    engine.onSurfaceDestroyed(holder);
    engine.onDestroy();
    engine = null;
  }

  /** Waits for count more draws into the wave framebuffer (drawn with fragmentSource, if given). */
  private List<Draw> waveDraws(int count, String fragmentSource) throws InterruptedException {
    // Only draws recorded after this call count, and a non-zero framebuffer marks a draw into the
    // offscreen wave target.
    int from = ShadowGpuGLES20.draws.size();
    List<Draw> found = new ArrayList<>();
    // Polls every 20 ms for up to 10 s, and each pass rebuilds the match list from the growing
    // record.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      found.clear();
      for (Draw draw : ShadowGpuGLES20.draws.subList(from, ShadowGpuGLES20.draws.size())) {
        if (draw.framebuffer != 0 && (fragmentSource == null || fragmentSource.equals(draw.fragmentSource))) {
          found.add(draw);
        }
      }
      if (found.size() >= count) {
        return found;
      }
    }
    throw new AssertionError("only " + found.size() + " wave draws of " + count);
  }

  private String raw(int id) {
    try (InputStream in = service.getResources().openRawResource(id); Scanner s = new Scanner(in, "UTF-8")) {
      // The \A delimiter matches only at the start of the input, so next() returns the whole
      // resource.
      return s.useDelimiter("\\A").next();
    } catch (java.io.IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Test
  public void drawsWhileVisibleStopsWhenHiddenAndFreesItsFramebufferWhenDestroyed() throws Exception {
    Thread.sleep(200);
    assertEquals("paused until visible", 0, ShadowGpuGLES20.draws.size());

    int framesBefore = EGLStandIn.frames.get();
    engine.onVisibilityChanged(true);
    Draw wave = waveDraws(3, null).get(2);
    assertEquals(raw(R.raw.waves_rgb_ps), wave.fragmentSource);
    assertEquals(240, wave.viewportWidth);
    assertEquals(400, wave.viewportHeight);
    // The draw right after the third wave draw goes to the screen, framebuffer 0, at full width.
    Draw screen = ShadowGpuGLES20.draws.get(ShadowGpuGLES20.draws.indexOf(wave) + 1);
    assertEquals(0, screen.framebuffer);
    assertEquals(480, screen.viewportWidth);
    assertEquals(raw(R.raw.simple_ps), screen.fragmentSource);
    assertTrue(EGLStandIn.frames.get() - framesBefore >= 3);

    engine.onVisibilityChanged(false);
    // The first pause lets a frame already under way finish; after it the count must hold for 300
    // ms more.
    Thread.sleep(200);
    int hidden = ShadowGpuGLES20.draws.size();
    Thread.sleep(300);
    assertEquals("no frames while hidden", hidden, ShadowGpuGLES20.draws.size());

    assertTrue(ShadowGpuGLES20.framebuffers.contains(wave.framebuffer));
    destroy();
    assertFalse("IsolatedRenderer.onDestroy freed it", ShadowGpuGLES20.framebuffers.contains(wave.framebuffer));
    // The render thread is named after its class, so no live thread may carry that name after
    // destroy.
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      assertNotEquals("the render thread ended", "valrarix._engine20.RendererThread", thread.getName());
    }
  }

  @Test
  public void followsItsSettingsWhileRunning() throws Exception {
    engine.onVisibilityChanged(true);
    waveDraws(1, null);

    SharedPreferences prefs = service.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE);
    prefs.edit()
        .putString("pref_wavescaler", "0")
        .putString("pref_scheme", "waves_cym")
        .putString("pref_wavecolorr", "0 0 1 1")
        .commit();

    Draw wave = waveDraws(3, raw(R.raw.waves_cym_ps)).get(2);
    // Setting the red scale to "0" must show as an x scale of 5.25 in the cym program.
    assertEquals(5.25f, wave.uniforms.get("u_vec3_scale")[0], 1e-4f);
    float[] color = wave.uniforms.get("u_color_0");
    // Blue "0 0 1 1" must arrive as its oneMinus, 1 1 0, under the cym scheme.
    assertEquals("inverted for cym", 1.0f, color[0], 0.0f);
    assertEquals(1.0f, color[1], 0.0f);
    assertEquals(0.0f, color[2], 0.0f);
    assertEquals("alpha stays", 1.0f, color[3], 0.0f);
  }

  /** The camera offset that a wave draw's red translation holds, less the red wave's own sway. */
  private static float camera(Draw draw) {
    // For example, a red translation equal to the sway gives 0.5 + 2 * 0 = 0.5, the centred
    // camera.
    float sway = (float) Math.sin(Math.toRadians(draw.uniforms.get("u_vec3_offset")[0] * 360)) * 0.2f;
    return 0.5f + 2.0f * (draw.uniforms.get("u_vec3_translation")[0] - sway);
  }

  @Test
  public void scrollingTheHomeScreenEasesTheWavesAcross() throws Exception {
    engine.onVisibilityChanged(true);
    assertEquals(0.5f, camera(waveDraws(1, null).get(0)), 1e-4f);

    // An x offset of 1.0 with a step of 0.25 is the last of five home pages.
    engine.onOffsetsChanged(1.0f, 0.0f, 0.25f, 0.0f, -480, 0);
    boolean between = false;
    for (Draw draw : waveDraws(60, null)) {
      // Any one draw strictly between the start and end values shows that the camera moved
      // gradually instead of jumping.
      between |= camera(draw) > 0.51f && camera(draw) < 0.95f;
    }
    List<Draw> later = waveDraws(1, null);
    assertTrue("eased through the values between", between);
    // A draw after those 60 must have settled within 0.02 of 1.0.
    assertEquals(1.0f, camera(later.get(0)), 0.02f);
  }
}
