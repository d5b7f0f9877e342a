package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of the Map and Map2 screens, so that one clear-all listener can hold either of them.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
