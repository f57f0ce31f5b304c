// Places the mesh and hands its texture coordinates on.
uniform mat4 u_mtx_modelviewproj;
attribute vec4 a_position;
attribute vec2 a_texcoord_0;
varying vec2 v_texcoord;

void main()
{
    gl_Position = u_mtx_modelviewproj * a_position;
    v_texcoord = a_texcoord_0;
}
