/*
 * Shows a full-screen cover image while game assets load in the background, then hands off to the
 * profile screens. The constructor starts asset loading, builds the sprite and camera and compiles
 * a ripple shader. Each frame, update fades the cover in, advances loading through AssetsProvider
 * and eases a displayed progress value toward the real one; draw passes that value and a running
 * phase to the shader. Once the displayed progress passes 0.99 the cover fades out while zooming,
 * and finishUpAndLeave completes loading, swaps the game state and disposes the shader and
 * texture.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;

import com.badlogic.gdx.Gdx;

public class LoadingMenuState implements GameState, DrawableState {

    /**
     * Created once by instance(); each construction calls AssetsProvider.beginLoad and builds a
     * new texture and shader.
     */
    private static LoadingMenuState instance;
    private boolean fadingIn = true;
    private boolean fadingOut = false;
    /**
     * Shared by both fades and used directly as sprite alpha: it rises by 2*dt (a 0.5 s fade-in)
     * until clamped at 1, is reset to 1 when the fade-out starts, and then falls by 2*dt.
     */
    private float timer;
    /**
     * Phase fed to the shader's cos terms; it grows 3.5 per second of frame time and is never
     * reset.
     */
    private float shaderTimer;

    private Sprite loading;

    public LoadingMenuState() {

        Texture texture = new Texture(Gdx.files.internal("cover_main_compressed.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        loading = new Sprite(texture);
        // Scales the sprite so its height matches the screen height, e.g. a 540-pixel-high texture
        // on a 1080-pixel screen gets scale 2.
        loading.setScale(Gdx.graphics.getHeight() / loading.getHeight());
        // The camera is centred on the origin and a Sprite scales about its own centre, so placing
        // its lower-left corner at minus half its size keeps it centred at any scale.
        loading.setPosition(-loading.getWidth() / 2, -loading.getHeight() / 2);
        loading.setAlpha(0);
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        AssetsProvider.beginLoad();

        // Static flag that affects every ShaderProgram created later; with it off, setting a
        // uniform the linked program does not expose does not throw.
        ShaderProgram.pedantic = false;
        // The shader sources are field initializers, which Java runs before the constructor body
        // even though they appear below it.
        loadingShader = new ShaderProgram(vertexShader, fragmentShader);

        // A failed compile prints the log and ends the process with exit code 0; a non-empty log
        // after a successful compile is only printed.
        if (loadingShader.isCompiled() == false) {
            System.err.println(loadingShader.getLog());
            System.exit(0);
        }
        if (loadingShader.getLog().length() != 0) {
            System.out.println(loadingShader.getLog());
        }

        loadingShader.bind();
        loadingShader.setUniformf("progress", 0f);
        loadingShader.setUniformf("timer", 0f);
    }

    /**
     * Reached from update once the fade-out alpha drops below zero; the texture and shader are
     * disposed only after the new states are in place.
     */
    private void finishUpAndLeave() {
        AssetsProvider.finishLoad();
        LevelManager.init();
        GameStateManager.changeState(ProfileAndBackState.instance());
        GameStateManager.push(UserCreationState.instance());
        loadingShader.dispose();
        loading.getTexture().dispose();
    }

    public static LoadingMenuState instance() {
        if (instance == null) {
            instance = new LoadingMenuState();
        }
        return instance;
    }

    private OrthographicCamera camera;
    private ShaderProgram loadingShader;

    /**
     * Passes colour and texture coordinates through and projects with u_projTrans, using the
     * attribute and uniform names SpriteBatch supplies.
     */
    private String vertexShader = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "   v_color = a_color;\n"
            + "   v_color.a = v_color.a * (255.0/254.0);\n"
            + "   v_texCoords = a_texCoord0;\n"
            + "   gl_Position =  u_projTrans * a_position;\n"
            + "}\n";
    // Distorts the cover texture in ripples around the centre while loading progresses
    private String fragmentShader = "#ifdef GL_ES\n"
            + "#define LOWP lowp\n"
            + "precision mediump float;\n"
            + "#else\n"
            + "#define LOWP \n"
            + "#endif\n"
            + "varying LOWP vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float timer;\n" + "uniform float progress;\n"
            + "void main()\n"
            + "{\n"
            + "  float a_progress = 1.0 - progress; " 
            + "  float distance = distance(vec2(1, 0.5), vec2(v_texCoords.x * 2.0, v_texCoords.y));\n"
            + "  vec2 nrm = normalize(v_texCoords - vec2(0.5, 0.5));\n"
            + "  float distanceInfluence = distance * distance * distance * 1.5; "
            + " float x = v_texCoords.x + progress * (0.01 * distanceInfluence * nrm.x * cos(timer + (timer * progress * 2.0) + (distance * distance * distance * 30.0))); "
            + " float y = v_texCoords.y + progress * (0.01 * distanceInfluence * nrm.y * cos(timer + (timer * progress * 2.0) + (distance * distance * distance * 30.0))); "
            + " gl_FragColor = v_color * texture2D(u_texture, vec2(x, y));\n"
            + "}";
    /**
     * Displayed loading progress in 0..1; every distortion offset in the fragment shader is
     * multiplied by it, so the cover is undistorted at 0.
     */
    private float progress;

    @Override
    public void draw(SpriteBatch batch) {
        // Uniforms are written while the program is bound; batch.begin binds it again and the
        // values stay in the program.
        loadingShader.begin();
        loadingShader.setUniformf("timer", shaderTimer);
        loadingShader.setUniformf("progress", progress);
        loadingShader.end();

        batch.setShader(loadingShader);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        loading.draw(batch);

        batch.end();
        // Restores SpriteBatch's default shader so later drawing with the same batch is not
        // distorted.
        batch.setShader(null);
    }

    @Override
    public void update(float dt) {
        if (fadingIn) {
            timer += dt * 2;
            if (timer > 1) {
                timer = 1;
                fadingIn = false;
            }
            loading.setAlpha(timer);
        }

        shaderTimer += Gdx.graphics.getDeltaTime() * 3.5f;
        
        // Closes a fraction 2 * Gdx.graphics.getDeltaTime() of the gap each frame. If that factor were 0.032, a gap
        // of 0.5 would shrink by 0.016, so the value only approaches 1 asymptotically.
        progress += (AssetsProvider.getProgress() - progress) * 2.0f * Gdx.graphics.getDeltaTime();
       
        // Loading is advanced after progress is read, so the eased value follows the figure from
        // the previous frame.
        AssetsProvider.update();

        // Because the easing only approaches the target, a threshold below 1 is needed for the
        // fade-out to start; the fadingOut check resets timer to 1 only once.
        if (progress > 0.99f && fadingOut == false) {
            fadingOut = true;
            timer = 1;
        }

        if (fadingOut) {
            timer -= dt * 2;
            if (timer < 0) {
                finishUpAndLeave();
            }
            loading.setAlpha(timer);
            // Adds 1.2*(1-timer)^7.5 on top of the fit-to-height scale: at timer 0.5 this is about
            // 0.0066, at 0 it is 1.2, so nearly all the zoom comes at the end of the fade.
            loading.setScale(1.2f * (float) Math.pow(1f - timer, 7.5) + Gdx.graphics.getHeight() / loading.getHeight());
        }
    }

    /**
     * The lifecycle hooks are empty; this state is driven only by update and draw.
     */
    @Override
    public void revealed() {
    }

    @Override
    public void entered() {
    }

    @Override
    public void goBack() {
    }

    @Override
    public void obscuring() {
    }

    @Override
    public void leaving() {
    }
}
