/*
 * Shows one text row per licence, in order: the entries of the libraries string array, then the
 * licence text as a last row. The companion's open starts the screen from any Context.
 */
package licenses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendario.imageeditor.bb.R

/**
 * Lists the open-source libraries the app ships with their licences.
 */
class LicenseScreen : AppCompatActivity() {

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, LicenseScreen::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_licenses)
        val list = findViewById<LinearLayout>(R.id.licenses_list)
        // Adding a String to an Array gives a new array with that string last, so three library
        // entries become four rows.
        val texts = resources.getStringArray(R.array.licenses_libraries) + getString(R.string.licenses_apache)
        for (text in texts) {
            list.addView(TextView(this).apply {
                this.text = text
                setTextColor(getColor(R.color.main_text))
                // setPadding takes pixels: 8 above and 8 below each row, none at the sides.
                setPadding(0, 8, 0, 8)
            })
        }
    }
}
