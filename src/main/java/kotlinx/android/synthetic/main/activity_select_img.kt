// The views of layout activity_select_img as extension properties, found by id, in the form that the removed
// kotlin-android-extensions plugin generated for the screens that import them.
package kotlinx.android.synthetic.main.activity_select_img

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.qiyin.R

val Activity.close: ImageView
    get() = findViewById<ImageView>(R.id.close)!!

val Activity.cyc: RecyclerView
    get() = findViewById<RecyclerView>(R.id.cyc)!!

val Activity.next: TextView
    get() = findViewById<TextView>(R.id.next)!!
