/*
 * Fills in this app's upsell description and five bullets from string resources, then hides the
 * web button.
 */
package valrarix.colors;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class UpsellActivity extends valrarix._engine20.BaseUpsellActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        FULL_VERSION_PACKAGE = VersionDefinition.FULL_VERSION_PACKAGE;
        description = getBaseContext().getString(R.string.upsell_text1);
        bullet1 = getBaseContext().getString(R.string.upsell_text2);
        bullet2 = getBaseContext().getString(R.string.upsell_text3);
        bullet3 = getBaseContext().getString(R.string.upsell_text4);
        bullet4 = getBaseContext().getString(R.string.upsell_text5);
        bullet5 = getBaseContext().getString(R.string.upsell_text6);

        // The fields must be set before the base setup runs, and the button can only be found
        // after it.
        super.onCreate(savedInstanceState);
        Button button = findViewById(R.id.button_web);
        button.setVisibility(View.GONE);

    }


}
