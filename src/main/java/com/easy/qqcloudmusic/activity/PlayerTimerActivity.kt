/*
 * Sleep-timer screen. The preset radio buttons and the custom time picker each send the chosen
 * length in milliseconds as a "com.easy.qqcloudmusic.songtimer" broadcast. A receiver listens for
 * "com.easy.qqcloudmusic.updatetimer" broadcasts that carry the remaining time, and shows that
 * time in the tip text. The receiver is registered in initview during onCreate and unregistered in
 * onDestroy, so it updates the tip only while the activity exists. The notopen choice sends -1 and
 * resets the tip at once.
 */
package com.easy.qqcloudmusic.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.viewmodel.MiscViewModel
import com.easy.qqcloudmusic.viewmodel.VMScope
import com.easy.qqcloudmusic.viewmodel.injectViewModel
import com.easy.qqcloudmusic.widget.CustomTimepickerDialog
import com.drarifen.customlibrary.util.LogUtil

class PlayerTimerActivity : AppCompatActivity(), View.OnClickListener {

    var timerboardcastreceiver: BroadcastReceiver? = null

    /**
     * lateinit, so reading it before it has been set throws UninitializedPropertyAccessException.
     */
    @VMScope(scopeName = "timer")
    lateinit var miscViewModel: MiscViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_timer)
        // Runs before initview, so the view model field is set before the views and the receiver
        // are wired up.
        injectViewModel(this)
        initview()
        LogUtil.log("timer", "onCreate")
    }

    private fun initview() {
        findViewById<ImageView>(R.id.backbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        val titletext = findViewById<TextView>(R.id.base_title)
        titletext.text = getString(R.string.timertitle)

        // Shows the remaining sleep-timer time (milliseconds) as hours, minutes and seconds
        timerboardcastreceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent!=null){
                    when(intent.action){
                        "com.easy.qqcloudmusic.updatetimer"->{
                            val timer = intent.getLongExtra("time",-1)
                            // An explicit 0 and the missing-extra default of -1 both show the
                            // default tip instead of a 0:0:0 countdown.
                            if (timer==0L||timer==-1L){
                                findViewById<TextView>(R.id.timertip).text = getString(R.string.timetiptext)
                            }else{
                                // Example: 5,025,000 ms gives 1 hour; 5,025,000 % 3,600,000 =
                                // 1,425,000, which gives 23 minutes; 1,425,000 % 60,000 = 45,000,
                                // which gives 45 seconds.
                                val hour = timer/3600000
                                val munute = (timer%3600000)/60000
                                val second = ((timer%3600000)%60000)/1000
                                findViewById<TextView>(R.id.timertip).text = getString(R.string.timecountdown,hour.toString(),munute.toString(),second.toString())
                            }

                        }
                    }
                }
            }
        }
        // Registration here must stay paired with unregisterReceiver in onDestroy, which throws if
        // the receiver was never registered.
        val filter = IntentFilter()
        filter.addAction("com.easy.qqcloudmusic.updatetimer")
        registerReceiver(timerboardcastreceiver,filter)


        findViewById<RadioButton>(R.id.notopen).setOnClickListener(this)
        findViewById<RadioButton>(R.id.timer15).setOnClickListener(this)
        findViewById<RadioButton>(R.id.timer30).setOnClickListener(this)
        findViewById<RadioButton>(R.id.timer60).setOnClickListener(this)
        findViewById<RadioButton>(R.id.timer90).setOnClickListener(this)
        findViewById<RadioButton>(R.id.timercustom).setOnClickListener(this)
    }

    /**
     * Sends the length in milliseconds as the Int extra "timer". An Int caps this at about 596
     * hours, and -1 is sent for the notopen choice.
     */
    private fun setCountTimer(time:Int){
        val intent = Intent("com.easy.qqcloudmusic.songtimer")
        intent.putExtra("timer",time)
        sendBroadcast(intent)
    }

    override fun onDestroy() {
        unregisterReceiver(timerboardcastreceiver)
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.timercustom->{
                var dialog = CustomTimepickerDialog(this)
                dialog.setConfirm(object : CustomTimepickerDialog.onSelectListener{
                    override fun onSelect(time: Long) {
                        // The picker reports a Long, which is narrowed to Int here to match
                        // setCountTimer.
                        setCountTimer(time.toInt())
                    }
                })
                dialog.show()
            }
            R.id.timer90->{
                // 90 minutes in milliseconds: 90 * 60 * 1000 = 5,400,000.
                setCountTimer(90*60*1000)
            }
            R.id.timer60->{
                setCountTimer(60*60*1000)
            }
            R.id.timer30->{
                setCountTimer(30*60*1000)
            }
            R.id.timer15->{
                setCountTimer(15*60*1000)
            }
            R.id.notopen->{
                // The tip is reset right away rather than waiting for an update broadcast.
                setCountTimer(-1)
                findViewById<TextView>(R.id.timertip).text = getString(R.string.timetiptext)
            }
        }
    }
}
