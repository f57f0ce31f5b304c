// Draws the texture tinted by u_color_0.
precision mediump float;
uniform sampler2D s_diffuse;
uniform vec4 u_color_0;
varying vec2 v_texcoord;

void main()
{
    gl_FragColor = texture2D(s_diffuse, v_texcoord) * u_color_0;
}
