/*
 * Screen for withdrawing money to a chosen bank card. One shared JSON params object collects the
 * request fields step by step: cardId arrives through a BankCardEvent on EventBus, amount is added
 * when confirm is tapped, and payPassword is added from the keyboard dialog just before the
 * withdraw request is sent. Confirming requires a selected card and a non-zero amount before the
 * password dialog opens. The balance is loaded once on create, and the withdraw-all button copies
 * it into the amount field.
 */
package com.vallalix.app.ui

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.base.library.expansion.isEmpty
import com.base.library.expansion.moneyStyle
import com.base.library.bean.BaseBean
import com.base.library.showError
import com.base.library.showToast
import com.base.library.utils.JsonUtil
import com.base.library.utils.MD5Util
import com.google.gson.JsonObject
import com.vallalix.app.R
import com.vallalix.app.config.HttpConfig
import com.vallalix.app.event.BankCardEvent
import com.fensator.app.bean.BalanceBean
import com.fensator.app.dialog.KeyBoardDialog
import com.fensator.app.dialog.SuccessDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WithdrawUI:AppFullActionbarUI(){

    /**
     * Kept for the life of the screen; addProperty replaces a key that is already present, so a
     * repeated confirm sends the latest card, amount and password.
     */
    private lateinit var params:JsonObject
    /**
     * Stays null until loadBalance succeeds, and withdraw-all then writes an empty string.
     */
    private var balance:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.ui_app_withdraw)
        getTitleHelper().showBack(true, 0)
        getTitleHelper().showTitle(true,"提现")
        this.params = HttpConfig.createJsonParams()

        val etAmount = this.findViewById<EditText>(R.id.etAmount)
        etAmount.moneyStyle()

        this.findViewById<LinearLayout>(R.id.btnBankCard).setOnClickListener{
            // The screen's hashCode tags the request so that cardEvent only accepts the reply
            // meant for this instance.
            BankListUI.start(this,BankCardEvent(this.hashCode()))
        }
        this.findViewById<TextView>(R.id.btnWithdrawAll).setOnClickListener{
            findViewById<EditText>(R.id.etAmount).setText(balance?:"")
        }
        this.findViewById<TextView>(R.id.btnConfirm).setOnClickListener{

            // Only cardEvent sets cardId, so its absence means no card has been chosen yet.
            if(params.get("cardId")==null){
                showToast("请选择银行卡")
                return@setOnClickListener
            }

            if(etAmount.isEmpty()||etAmount.text.toString().toDouble()==0.0){
                showToast("提现金额必须大于0")
                return@setOnClickListener
            }
            params.addProperty("amount",etAmount.text.toString())

            // The dialog is built on first use and then reused, and its callback passes the
            // entered password to confirm.
            if (payPassDialog == null) {
                payPassDialog = KeyBoardDialog(this,{pass-> confirm(pass)})
            }
            payPassDialog!!.show()

        }
        EventBus.getDefault().register(this)
        loadBalance()
    }
    private var payPassDialog: KeyBoardDialog? = null
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun cardEvent(event: BankCardEvent){
        // Events produced for other screens carry a different uiCode and are ignored.
        if(this.hashCode()==event.uiCode){
            val card = event.card!!
            this.findViewById<TextView>(R.id.tvBankCard).text = card.bankCode
            params.addProperty("cardId",card.cardId)
        }
    }


    private fun loadBalance(){
        // A separate local params object keeps the balance request from adding fields to the
        // withdraw params.
        val params= HttpConfig.createJsonParams()
        dialogJsonHttp(true,HttpConfig.balance(params),params){isOk,result->
            val bean = JsonUtil.getBean(result,BalanceBean::class.java)
            if(isOk&&bean!=null&&bean.httpCheck()&&bean.getData()!=null){
                balance =  bean.getData()!!.getBalance()
                this.findViewById<TextView>(R.id.tvBalance).text = "当前可用余额"+balance+"元"
            }else{
                this.showError(result,bean)
            }
        }
    }

    public fun confirm(password:String){
        // The password is stored only after hashing through MD5Util; the raw text is not added to
        // params.
        params.addProperty("payPassword",MD5Util.getMd5ValueSmall(password))


        dialogJsonHttp(false,HttpConfig.withdraw(params),params){isOk,result->
            val bean = JsonUtil.getBean(result,BaseBean::class.java)
            if(isOk&&bean!=null&&bean.httpCheck()){
                // RESULT_OK reports success to the calling screen, and the success dialog shows
                // the server's message.
                this.setResult(Activity.RESULT_OK)
                SuccessDialog(this,bean.getMessage()).show()
            }else{
                this.showError(result,bean)
            }
        }

    }


}
