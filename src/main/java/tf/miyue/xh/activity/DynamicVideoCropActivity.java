/*
 * Shows the activity_dynamic_video_crop layout and adds no behaviour beyond the standard activity
 * creation.
 */
package tf.miyue.xh.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tf.miyue.xh.R;

public class DynamicVideoCropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_video_crop);
    }
}
