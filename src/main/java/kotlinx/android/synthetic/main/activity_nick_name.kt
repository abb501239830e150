// The views of layout activity_nick_name as extension properties, found by id, in the form that the removed
// kotlin-android-extensions plugin generated for the screens that import them.
package kotlinx.android.synthetic.main.activity_nick_name

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenvino.android.qiyin.R

val Activity.back: ImageView
    get() = findViewById<ImageView>(R.id.back)!!

val Activity.ed: EditText
    get() = findViewById<EditText>(R.id.ed)!!

val Activity.close: ImageView
    get() = findViewById<ImageView>(R.id.close)!!

val Activity.tip: TextView
    get() = findViewById<TextView>(R.id.tip)!!

val Activity.confirm: TextView
    get() = findViewById<TextView>(R.id.confirm)!!
