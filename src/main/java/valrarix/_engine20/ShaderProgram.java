/*
 * Wraps one linked OpenGL ES 2.0 program built from a vertex shader ID and a pixel shader ID. The
 * constructor links the program, then fills a table, indexed by the ARG_ constants, with the
 * location of each fixed GLSL attribute or uniform name. Every setter reads a location from that
 * table, does nothing when it is -1, and uses getAttributeSize to pick the component count and the
 * matching GL call. unbind disables arrays and resets the active texture unit; unload detaches the
 * shaders and deletes the program.
 */
package valrarix._engine20;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class ShaderProgram {
  /**
   * Each ARG_ value is an index into _attributeArray, so values must be unique and below
   * _NUM_ARGUMENTS; ARG_ATTRIB_NONE (-1) is not a valid index, and passing it to any lookup throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int ARG_ATTRIB_NONE = -1;
  public static final int ARG_ATTRIB_POSITION = 0;
  public static final int ARG_ATTRIB_NORMAL = 1;
  public static final int ARG_ATTRIB_TANGENT = 2;
  public static final int ARG_ATTRIB_TEXCOORD0 = 3;
  public static final int ARG_ATTRIB_TEXCOORD1 = 4;
  public static final int ARG_ATTRIB_POSITION_BLEND = 5;
  public static final int ARG_ATTRIB_NORMAL_BLEND = 6;
  public static final int ARG_ATTRIB_TANGENT_BLEND = 7;
  public static final int ARG_ATTRIB_INSTANCE_INDEX = 8;
  public static final int ARG_ATTRIB_VEC2_POSITION = 9;
  public static final int ARG_ATTRIB_FLOAT_POSITION = 10;
  
  public static final int ARG_SAMPLE_DIFFUSE = 11;
  public static final int ARG_SAMPLE_NORMALS = 12;
  public static final int ARG_SAMPLE_FLUID = 13;
  public static final int ARG_SAMPLE_INTENSITY = 14;
  public static final int ARG_SAMPLE_REFLECT = 15;
  public static final int ARG_SAMPLE_DETAIL = 16;
  public static final int ARG_SAMPLE_EX1 = 17;
  public static final int ARG_SAMPLE_EX2 = 18;

  public static final int ARG_UNIFORM_MATRIX_VIEW = 19;
  public static final int ARG_UNIFORM_MATRIX_MODELVIEW = 20;
  public static final int ARG_UNIFORM_MATRIX_PROJECTION = 21;
  public static final int ARG_UNIFORM_MATRIX_MODELVIEWPROJ = 22;
  public static final int ARG_UNIFORM_MATRIX_MODEL_INVERSE = 23;
  public static final int ARG_UNIFORM_MATRIX_MODELVIEW_INVERSE = 24;
  public static final int ARG_UNIFORM_FLOAT_BLENDAMOUNT = 25;
  public static final int ARG_UNIFORM_VEC3_TRANSLATION = 26;
  public static final int ARG_UNIFORM_VEC3_OFFSET = 27;
  public static final int ARG_UNIFORM_VEC3_SCALE = 28;
  public static final int ARG_UNIFORM_FLOAT_ANGLE = 29;
  public static final int ARG_UNIFORM_FLOAT_DECAY = 30;
  public static final int ARG_UNIFORM_FLOAT_SIZE = 31;
  public static final int ARG_UNIFORM_FLOAT_SPEED = 32;
  public static final int ARG_UNIFORM_FLOAT_TIMEOFFSET = 33;
  public static final int ARG_UNIFORM_FLOAT_GLOSS = 34;
  public static final int ARG_UNIFORM_GRAVITY = 35;
  public static final int ARG_UNIFORM_COLOR0 = 36;
  public static final int ARG_UNIFORM_COLOR1 = 37;
  public static final int ARG_UNIFORM_COLOR2 = 38;
  public static final int ARG_UNIFORM_VEC3_TEXELSIZE = 39;
  public static final int ARG_UNIFORM_VEC3_WIND = 40;
  
  /**
   * Sizes the location table; the highest ARG_ value is 40, so adding an argument means raising
   * this count to match.
   */
  private static final int _NUM_ARGUMENTS = 41;
  /**
   * Maps a unit number 0..9 to its GL enum for setSample and unbind; a unit of 10 or more throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final int[] _textureUnits = new int[] {
    GLES20.GL_TEXTURE0,
    GLES20.GL_TEXTURE1,
    GLES20.GL_TEXTURE2,
    GLES20.GL_TEXTURE3,
    GLES20.GL_TEXTURE4,
    GLES20.GL_TEXTURE5,
    GLES20.GL_TEXTURE6,
    GLES20.GL_TEXTURE7,
    GLES20.GL_TEXTURE8,
    GLES20.GL_TEXTURE9,
  };
  
  // Using the enumerations above, we store the location IDs of the shader program's arguments
  private int[] _attributeArray = new int[_NUM_ARGUMENTS];
  /**
   * Holds the linked program ID; unload sets it to -2.
   */
  private int _programID = -1;
  
  // Store the shader IDs so we can clean up later
  private final int _vsID;
  /**
   * Kept only so unload can detach the shaders; neither shader object is deleted by this class.
   */
  private final int _psID;
  
  
  /**
   * Linking must come first because fillAttributeArray queries locations from _programID; if
   * linking fails, linkProgram throws and no instance is created.
   */
  public ShaderProgram(GL20 gl, int vsID, int psID) {
    _programID = linkProgram(gl, vsID, psID);
    fillAttributeArray(gl);
    
    _vsID = vsID;
    _psID = psID;
  }

  public int getID() {
    return _programID;
  }

  /**
   * A value of -1 means glGetAttribLocation or glGetUniformLocation did not find that name as an
   * active input in the linked program.
   */
  public boolean hasArgument(int argID) {
    return _attributeArray[argID] != -1;
  }

  public int getArgumentID(int arg) {
    return _attributeArray[arg];
  }
  
  /**
   * Client-side array: the float buffer is read as tightly packed (stride 0), with
   * getAttributeSize floats per vertex, e.g. 2 for ARG_ATTRIB_TEXCOORD0. GL_ARRAY_BUFFER is not
   * touched here, so a buffer still bound from the VBO overload stays bound.
   */
  public void setAttribute(GL20 gl, int attributeID, FloatBuffer buffer) {
    int glID = _attributeArray[attributeID];
    if (glID != -1) {
      int size = getAttributeSize(attributeID);
      gl.glVertexAttribPointer( glID, size, GLES20.GL_FLOAT, false, 0, buffer );
      gl.glEnableVertexAttribArray( glID );
    }
  }
  
  /**
   * Binds vboID and points the attribute at offset 0 within it; the buffer remains bound on
   * GL_ARRAY_BUFFER after return.
   */
  public void setAttribute(GL20 gl, int attributeID, int vboID) {
    int glID = _attributeArray[attributeID];
    if (glID != -1) {
      int size = getAttributeSize(attributeID);
      gl.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboID);
      gl.glVertexAttribPointer( glID, size, GLES20.GL_FLOAT, false, 0, 0 );
      gl.glEnableVertexAttribArray( glID );
    }
  }

  /**
   * count is the number of elements, not floats: four matrices of size 16 need 64 floats in
   * buffer. getAttributeSize only returns 1, 2, 3, 4 or 16, so one switch case always matches.
   */
  public void setUniformArray(GL20 gl, int argumentID, FloatBuffer buffer, int count) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      int size = getAttributeSize(argumentID);
      switch (size) {
        case 1: gl.glUniform1fv(glID, count, buffer); break;
        case 2: gl.glUniform2fv(glID, count, buffer); break;
        case 3: gl.glUniform3fv(glID, count, buffer); break;
        case 4: gl.glUniform4fv(glID, count, buffer); break;
        case 16: gl.glUniformMatrix4fv(glID, count, false, buffer); break;
      }
    }
  }
  
  /**
   * Same as setUniformArray with a count of one element.
   */
  public void setUniform(GL20 gl, int argumentID, FloatBuffer buffer) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      int size = getAttributeSize(argumentID);
      switch (size) {
        case 1: gl.glUniform1fv(glID, 1, buffer); break;
        case 2: gl.glUniform2fv(glID, 1, buffer); break;
        case 3: gl.glUniform3fv(glID, 1, buffer); break;
        case 4: gl.glUniform4fv(glID, 1, buffer); break;
        case 16: gl.glUniformMatrix4fv(glID, 1, false, buffer); break;
      }
    }
  }
  
  /**
   * The size check runs only when the uniform is present, so a mismatched call to a uniform the
   * program lacks is silently ignored. For example, ARG_UNIFORM_COLOR0 has size 4, so passing a
   * Vector3 for it throws.
   */
  public void setUniform(GL20 gl, int argumentID, Vector3 value) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      if (3 != getAttributeSize(argumentID)) {
        throw new RuntimeException("ShaderProgram::setUniform size mismatch");
      }
      gl.glUniform3f(glID, value.x, value.y, value.z);
    }
  }

  public void setUniform(GL20 gl, int argumentID, float x, float y, float z) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      if (3 != getAttributeSize(argumentID)) {
        throw new RuntimeException("ShaderProgram::setUniform size mismatch");
      }
      gl.glUniform3f(glID, x, y, z);
    }
  }
  
  /**
   * Used for size-4 arguments such as the three color uniforms and the tangent entries.
   */
  public void setUniform(GL20 gl, int argumentID, float x, float y, float z, float a) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      if (4 != getAttributeSize(argumentID)) {
        throw new RuntimeException("ShaderProgram::setUniform size mismatch");
      }
      gl.glUniform4f(glID, x, y, z, a);
    }
  }
  
  public void setUniform(GL20 gl, int argumentID, Vector4 value) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      if (4 != getAttributeSize(argumentID)) {
        throw new RuntimeException("ShaderProgram::setUniform size mismatch");
      }
      gl.glUniform4f(glID, value.x, value.y, value.z, value.a);
    }
  }
  
  /**
   * Used for size-1 arguments such as ARG_UNIFORM_FLOAT_GLOSS; any vec3 argument, which falls to
   * the default size 3, throws here.
   */
  public void setUniform(GL20 gl, int argumentID, float value) {
    int glID = _attributeArray[argumentID];
    if (glID != -1) {
      if (1 != getAttributeSize(argumentID)) {
        throw new RuntimeException("ShaderProgram::setUniform size mismatch");
      }
      gl.glUniform1f(glID, value);
    }
  }
  
  /**
   * No -1 check here; under GL rules a uniform call on location -1 is ignored. The active unit
   * stays set to textureUnit afterwards, so a texture bound next attaches to that unit.
   */
  public void setSample(GL20 gl, int samplerID, int textureUnit) {
    gl.glActiveTexture( _textureUnits[textureUnit] );
    gl.glUniform1i( _attributeArray[samplerID], textureUnit );
  }

  
  /**
   * Walks the whole location table and calls glDisableVertexAttribArray for each entry that is not
   * -1.
   */
  public void unbind(GL20 gl) {
    // Explicitly disable all of our vertex attributes
    for (int attribIndex = 0; attribIndex < _attributeArray.length; attribIndex++) {
      int glID = _attributeArray[attribIndex];
      if (glID != -1) {
        gl.glDisableVertexAttribArray( glID );
      }
    }
    // Put the active texture back to unit 0
    gl.glActiveTexture( _textureUnits[0] );
  }

  /**
   * After this the stored locations are stale, and the shader IDs stay valid for the caller to
   * delete; -2 separates an unloaded program from the initial -1.
   */
  public void unload(GL20 gl) {
    // Marks the program as unloaded by setting its ID to -2
    
    // Detach the shader objects
    gl.glDetachShader(_programID, _vsID);
    gl.glDetachShader(_programID, _psID);
    gl.glDeleteProgram(_programID);
    _programID = -2;
  }
  
  /**
   * Each slot receives the location for one fixed GLSL name; the order of the lookups does not
   * matter, since each writes a distinct index. All 41 indexes from 0 to 40 are assigned.
   */
  private void fillAttributeArray(GL20 gl) {
    int prog = _programID;
    // Attributes
    _attributeArray[ARG_ATTRIB_POSITION         ] = gl.glGetAttribLocation( prog, "a_position" );
    _attributeArray[ARG_ATTRIB_VEC2_POSITION    ] = gl.glGetAttribLocation( prog, "a_vec2_position" );
    _attributeArray[ARG_ATTRIB_FLOAT_POSITION   ] = gl.glGetAttribLocation( prog, "a_float_position" );
    _attributeArray[ARG_ATTRIB_TEXCOORD0        ] = gl.glGetAttribLocation( prog, "a_texcoord_0" );
    _attributeArray[ARG_ATTRIB_TEXCOORD1        ] = gl.glGetAttribLocation( prog, "a_texcoord_1" );
    _attributeArray[ARG_ATTRIB_NORMAL           ] = gl.glGetAttribLocation( prog, "a_normal" );
    _attributeArray[ARG_ATTRIB_TANGENT          ] = gl.glGetAttribLocation( prog, "a_tangent" );
    _attributeArray[ARG_ATTRIB_POSITION_BLEND   ] = gl.glGetAttribLocation( prog, "a_position_blend" );
    _attributeArray[ARG_ATTRIB_NORMAL_BLEND     ] = gl.glGetAttribLocation( prog, "a_normal_blend" );
    _attributeArray[ARG_ATTRIB_TANGENT_BLEND    ] = gl.glGetAttribLocation( prog, "a_tangent_blend" );
    _attributeArray[ARG_ATTRIB_INSTANCE_INDEX   ] = gl.glGetAttribLocation( prog, "a_index" );

    // Uniforms: Samplers
    _attributeArray[ARG_SAMPLE_DIFFUSE          ] = gl.glGetUniformLocation( prog, "s_diffuse" );
    _attributeArray[ARG_SAMPLE_NORMALS          ] = gl.glGetUniformLocation( prog, "s_normals" );
    _attributeArray[ARG_SAMPLE_FLUID            ] = gl.glGetUniformLocation( prog, "s_fluid" );
    _attributeArray[ARG_SAMPLE_INTENSITY        ] = gl.glGetUniformLocation( prog, "s_intensity" );
    _attributeArray[ARG_SAMPLE_REFLECT          ] = gl.glGetUniformLocation( prog, "s_reflect" );
    _attributeArray[ARG_SAMPLE_DETAIL           ] = gl.glGetUniformLocation( prog, "s_detail" );
    _attributeArray[ARG_SAMPLE_EX1              ] = gl.glGetUniformLocation( prog, "s_ex1" );
    _attributeArray[ARG_SAMPLE_EX2              ] = gl.glGetUniformLocation( prog, "s_ex2" );
    
    // Uniforms: Matrices
    _attributeArray[ARG_UNIFORM_MATRIX_VIEW              ] = gl.glGetUniformLocation( prog, "u_mtx_view" );
    _attributeArray[ARG_UNIFORM_MATRIX_MODELVIEW         ] = gl.glGetUniformLocation( prog, "u_mtx_modelview" );
    _attributeArray[ARG_UNIFORM_MATRIX_PROJECTION        ] = gl.glGetUniformLocation( prog, "u_mtx_proj" );
    _attributeArray[ARG_UNIFORM_MATRIX_MODELVIEWPROJ     ] = gl.glGetUniformLocation( prog, "u_mtx_modelviewproj" );
    _attributeArray[ARG_UNIFORM_MATRIX_MODEL_INVERSE     ] = gl.glGetUniformLocation( prog, "u_mtx_model_inverse" );
    _attributeArray[ARG_UNIFORM_MATRIX_MODELVIEW_INVERSE ] = gl.glGetUniformLocation( prog, "u_mtx_modelview_inverse" );

    // Uniforms: Other
    _attributeArray[ARG_UNIFORM_FLOAT_BLENDAMOUNT        ] = gl.glGetUniformLocation( prog, "u_float_blendamount" );
    _attributeArray[ARG_UNIFORM_VEC3_TRANSLATION         ] = gl.glGetUniformLocation( prog, "u_vec3_translation" );
    _attributeArray[ARG_UNIFORM_VEC3_OFFSET              ] = gl.glGetUniformLocation( prog, "u_vec3_offset" );
    _attributeArray[ARG_UNIFORM_VEC3_SCALE               ] = gl.glGetUniformLocation( prog, "u_vec3_scale" );
    _attributeArray[ARG_UNIFORM_FLOAT_ANGLE              ] = gl.glGetUniformLocation( prog, "u_float_angle" );
    _attributeArray[ARG_UNIFORM_FLOAT_SIZE               ] = gl.glGetUniformLocation( prog, "u_float_size" );
    _attributeArray[ARG_UNIFORM_FLOAT_SPEED              ] = gl.glGetUniformLocation( prog, "u_float_speed" );
    _attributeArray[ARG_UNIFORM_FLOAT_TIMEOFFSET         ] = gl.glGetUniformLocation( prog, "u_float_timeoffset" );
    _attributeArray[ARG_UNIFORM_FLOAT_GLOSS              ] = gl.glGetUniformLocation( prog, "u_float_gloss" );
    _attributeArray[ARG_UNIFORM_FLOAT_DECAY              ] = gl.glGetUniformLocation( prog, "u_float_decay" );
    _attributeArray[ARG_UNIFORM_GRAVITY                  ] = gl.glGetUniformLocation( prog, "u_gravity" );
    _attributeArray[ARG_UNIFORM_COLOR0                   ] = gl.glGetUniformLocation( prog, "u_color_0" );
    _attributeArray[ARG_UNIFORM_COLOR1                   ] = gl.glGetUniformLocation( prog, "u_color_1" );
    _attributeArray[ARG_UNIFORM_COLOR2                   ] = gl.glGetUniformLocation( prog, "u_color_2" );
    _attributeArray[ARG_UNIFORM_VEC3_TEXELSIZE           ] = gl.glGetUniformLocation( prog, "u_vec3_texelsize" );
    _attributeArray[ARG_UNIFORM_VEC3_WIND           ]    = gl.glGetUniformLocation( prog, "u_vec3_wind" );
  }
  
  /**
   * Returns the float components per element. The default of 3 covers position, normal, the blend
   * attributes, the vec3 uniforms, gravity and the samplers; for example,
   * ARG_UNIFORM_MATRIX_MODELVIEWPROJ gives 16 for a 4x4 matrix.
   */
  private int getAttributeSize(int attributeID) {
    switch (attributeID) {
      case ARG_ATTRIB_VEC2_POSITION:
      case ARG_ATTRIB_TEXCOORD0:
      case ARG_ATTRIB_TEXCOORD1:
        return 2;
        
      case ARG_ATTRIB_FLOAT_POSITION:
      case ARG_ATTRIB_INSTANCE_INDEX:
      case ARG_UNIFORM_FLOAT_ANGLE:
      case ARG_UNIFORM_FLOAT_BLENDAMOUNT:
      case ARG_UNIFORM_FLOAT_DECAY:
      case ARG_UNIFORM_FLOAT_GLOSS:
      case ARG_UNIFORM_FLOAT_SIZE:
      case ARG_UNIFORM_FLOAT_SPEED:
      case ARG_UNIFORM_FLOAT_TIMEOFFSET:
        return 1;

      case ARG_ATTRIB_TANGENT:
      case ARG_ATTRIB_TANGENT_BLEND:
      case ARG_UNIFORM_COLOR0:
      case ARG_UNIFORM_COLOR1:
      case ARG_UNIFORM_COLOR2:
        return 4;

      case ARG_UNIFORM_MATRIX_VIEW:
      case ARG_UNIFORM_MATRIX_MODELVIEW:
      case ARG_UNIFORM_MATRIX_PROJECTION:
      case ARG_UNIFORM_MATRIX_MODELVIEWPROJ:
      case ARG_UNIFORM_MATRIX_MODEL_INVERSE:
      case ARG_UNIFORM_MATRIX_MODELVIEW_INVERSE:
        return 16;

      default: return 3;
    }
  }
  
  /**
   * Returns the ID of a linked program or throws; on a link failure the created program is deleted
   * first, so no program object is left behind.
   */
  private int linkProgram(GL20 gl, int vsID, int psID) {
    // Create linkable object
    int id = gl.glCreateProgram();
    if (id == 0) {
      throw new RuntimeException("Creating program didn't work");
    }
    
    // Attach the shaders and link it together
    gl.glAttachShader(id, vsID);
    gl.glAttachShader(id, psID);
    gl.glLinkProgram(id);
    
    // Test if it linked okay
    ByteBuffer resultBufferBytes = ByteBuffer.allocateDirect(4);
    resultBufferBytes.order(ByteOrder.nativeOrder());
    IntBuffer resultBuffer = resultBufferBytes.asIntBuffer();
    gl.glGetProgramiv(id, GLES20.GL_LINK_STATUS, resultBuffer);
    if (resultBuffer.get(0) == 0) {
      // Spit out the new program error message, if there is one
      gl.glGetProgramiv(id, GLES20.GL_INFO_LOG_LENGTH, resultBuffer);
      String log = "";
      // The reported log length counts the terminating null, so a length of 1 means an empty log
      // and the message stays empty.
      if (resultBuffer.get(0) > 1) {
        log = gl.glGetProgramInfoLog(id);
        Log.d("KF Engine", "ERROR: Couldn't link program: "+log);
      }
      gl.glDeleteProgram(id);
      throw new RuntimeException("Creating program didn't work: " + log);
    }
    
    return id;
  }
  
}
