package galrovan.android.tbh.cn

import androidx.appcompat.app.AppCompatActivity

/** 各页面的公共基类。 */
open class BaseActivity : AppCompatActivity()
