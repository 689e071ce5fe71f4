/*
 * Shows the about screen by inflating activity_about_alfki; it holds no state and has no other
 * logic.
 */
package ahmad.smart.app.i100;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class About_alfki extends  AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_alfki);
    }
}
