package valrarix._engine20;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * What a renderer draws with: the GL, the model, camera and projection matrices, the managers of
 * programs, textures and meshes, and the program and target bound now.
 */
public class RenderManager {
  public final GL20 gl = new GL20();
  public final Matrix4 matModel = new Matrix4();
  public final Matrix4 matCamera = new Matrix4();
  public final Matrix4 matProject = new Matrix4();
  public final ShaderManager shaderManager;
  public final TextureManager texManager;
  public final MeshManager meshManager;

  private ShaderProgram _bound;
  private final float[] _modelViewProj = new float[16];
  private final float[] _modelView = new float[16];
  private final FloatBuffer _modelViewProjBuffer = Mesh.toBuffer(_modelViewProj);
  int screenWidth;
  int screenHeight;

  public RenderManager(Context context) {
    shaderManager = new ShaderManager(context);
    texManager = new TextureManager(context);
    meshManager = new MeshManager(context);
  }

  public void bind(ShaderProgram program) {
    if (_bound != null) {
      _bound.unbind(gl);
    }
    _bound = program;
    gl.glUseProgram(program.getID());
  }

  /**
   * Draws the mesh with the bound program: u_mtx_modelviewproj = projection x camera x model.
   */
  public void render(Mesh mesh) {
    Matrix.multiplyMM(_modelView, 0, matCamera.m, 0, matModel.m, 0);
    Matrix.multiplyMM(_modelViewProj, 0, matProject.m, 0, _modelView, 0);
    _modelViewProjBuffer.put(_modelViewProj).position(0);
    _bound.setUniform(gl, ShaderProgram.ARG_UNIFORM_MATRIX_MODELVIEWPROJ, _modelViewProjBuffer);
    gl.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    _bound.setAttribute(gl, ShaderProgram.ARG_ATTRIB_POSITION, mesh.positions);
    _bound.setAttribute(gl, ShaderProgram.ARG_ATTRIB_TEXCOORD0, mesh.texcoords);
    gl.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mesh.vertexCount);
  }

  /**
   * Draws into the framebuffer from now on, or into the screen for null; the viewport follows.
   */
  public void bindFrameBuffer(FrameBuffer target) {
    if (target == null) {
      gl.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      gl.glViewport(0, 0, screenWidth, screenHeight);
    } else {
      gl.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.getID());
      gl.glViewport(0, 0, target.getWidth(), target.getHeight());
    }
  }

  /** GL objects die with the context: forget those held for the old one. */
  void onContextChanged() {
    _bound = null;
    shaderManager.forget();
    texManager.forget();
  }

  void destroy() {
    shaderManager.destroy(gl);
    texManager.destroy(gl);
    _bound = null;
  }
}
