// Places the mesh and scrolls its texture coordinates by u_vec3_offset.
uniform mat4 u_mtx_modelviewproj;
uniform vec3 u_vec3_offset;
attribute vec4 a_position;
attribute vec2 a_texcoord_0;
varying vec2 v_texcoord;

void main()
{
    gl_Position = u_mtx_modelviewproj * a_position;
    v_texcoord = a_texcoord_0 + u_vec3_offset.xy;
}
