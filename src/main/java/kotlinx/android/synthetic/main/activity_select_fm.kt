// The views of layout activity_select_fm as extension properties, found by id, in the form that the removed
// kotlin-android-extensions plugin generated for the screens that import them.
package kotlinx.android.synthetic.main.activity_select_fm

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.qiyin.R

val Activity.cyc: RecyclerView
    get() = findViewById<RecyclerView>(R.id.cyc)!!

val Activity.centerImg: ImageView
    get() = findViewById<ImageView>(R.id.centerImg)!!

val Activity.rlCenter: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rlCenter)!!

val Activity.review: ImageView
    get() = findViewById<ImageView>(R.id.review)!!

val Activity.close: ImageView
    get() = findViewById<ImageView>(R.id.close)!!

val Activity.next: TextView
    get() = findViewById<TextView>(R.id.next)!!
