// Three sine wave bands added over black, one a channel: x, y and z of the scale, translation
// and offset uniforms go with u_color_0, 1 and 2; each colour's alpha is its band's strength.
precision mediump float;
uniform sampler2D s_diffuse;
uniform vec3 u_vec3_scale;
uniform vec3 u_vec3_translation;
uniform vec3 u_vec3_offset;
uniform vec4 u_color_0;
uniform vec4 u_color_1;
uniform vec4 u_color_2;
varying vec2 v_texcoord;

// 1 on the wave, fading to 0 away from it; the wave's height comes from one period of the sine
// texture, read at the scaled, panned and scrolled x.
float band(float scale, float translation, float offset)
{
    float x = fract((v_texcoord.x + translation) * scale + offset);
    float wave = texture2D(s_diffuse, vec2(x, 0.5)).r;
    return 1.0 - smoothstep(0.0, 0.08, abs(v_texcoord.y - 0.25 - 0.5 * wave));
}

void main()
{
    vec3 c = u_color_0.rgb * u_color_0.a * band(u_vec3_scale.x, u_vec3_translation.x, u_vec3_offset.x)
           + u_color_1.rgb * u_color_1.a * band(u_vec3_scale.y, u_vec3_translation.y, u_vec3_offset.y)
           + u_color_2.rgb * u_color_2.a * band(u_vec3_scale.z, u_vec3_translation.z, u_vec3_offset.z);
    gl_FragColor = vec4(c, 1.0);
}
