/*
 * A floating menu of three buttons inflated from a layout. Tapping the enter button toggles the
 * menu, and a spring driven between 0 and 1 moves the music and edit buttons out to a 250 pixel
 * radius while spinning and fading them in. Choosing music or edit closes the menu and calls the
 * registered listener 150 ms later. The opened flag records the last requested state.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.cynezo.buguh5.R;

public class RoundMenu extends FrameLayout implements View.OnClickListener {
    public static final String TAG = RoundMenu.class.getSimpleName();
    private Spring spring;
    private boolean opened = false;
    private ImageView enterButton;
    private ImageView musicButton;
    private ImageView editButton;
    private View menuLayout;
    private RoundMenuClickListener clickListener;

    public RoundMenu(Context context) {
        this(context, null);
    }

    public RoundMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        initSpring();
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's children to the menu and
        // returns the menu itself, so the lookups below search its own children.
        menuLayout = LayoutInflater.from(context).inflate(R.layout.layout_edit_menu, this);
        // init views
        enterButton = (ImageView) menuLayout.findViewById(R.id.iv_enter_menu);
        musicButton = (ImageView) menuLayout.findViewById(R.id.iv_music_menu);
        editButton = (ImageView) menuLayout.findViewById(R.id.iv_edit_menu);
        enterButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    private void initSpring() {
        // Create a system to run the physics loop for a set of springs.

        spring = SpringSystem.create().createSpring();
        // Tension 20 and friction 4, in Origami units, set how the spring moves toward the end
        // value that openMenu or closeMenu gives it.
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(20.0, 4.0);
        spring.setSpringConfig(springConfig);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                int radius = (int) (250 * value);
                // Edit sits at 120 degrees and music at 60, with y negated so both go upward. At
                // full value edit moves about 125 px left and 217 px up, and music about 125 px
                // right and 217 px up.
                editButton.setTranslationX((float) (radius * Math.cos(Math.PI * 2 / 3)));
                editButton.setTranslationY((float) (-radius * Math.sin(Math.PI * 2 / 3)));
                musicButton.setTranslationX((float) (radius * Math.cos(Math.PI / 3)));
                musicButton.setTranslationY((float) (-radius * Math.sin(Math.PI / 3)));
                // Rotation and alpha follow the same value, so the buttons make one full turn and
                // reach full opacity as the spring reaches 1, and reverse on closing.
                editButton.setRotation(360 * value);
                musicButton.setRotation(360 * value);
                editButton.setAlpha(value); // 渐入
                musicButton.setAlpha(value);
            }
        });
    }

    private void toggleMenu() {
        if (!opened) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void closeMenu() {
        spring.setEndValue(0.0);
        // The enter button rotates to 90 degrees when closing and to 45 when opening, over 150 ms.
        enterButton.animate().setDuration(150).rotation(90).start();
        opened = false;
    }

    public void openMenu() {
        spring.setEndValue(1.0);
        enterButton.animate().setDuration(150).rotation(45).start();
        opened = true;
    }

    @Override
    public void onClick(View v) {
        // The null check also blocks the enter button, so the menu cannot be opened before a
        // listener is registered.
        if (clickListener != null) {
            switch (v.getId()) {
                case R.id.iv_enter_menu:
                    toggleMenu();
                    break;
                case R.id.iv_music_menu:
                    // The callback is delayed 150 ms while closeMenu runs at once, so the closing
                    // animation starts before the listener reacts.
                    menuLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onMusicClick();
                        }
                    }, 150);
                    closeMenu();
                    break;
                case R.id.iv_edit_menu:
                    menuLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onEditClick();
                        }
                    }, 150);
                    closeMenu();
                    break;
                default:
                    break;
            }
        }
    }

    public void setRoundMenuClickListener(RoundMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface RoundMenuClickListener {
        void onMusicClick();

        void onEditClick();
    }
}
