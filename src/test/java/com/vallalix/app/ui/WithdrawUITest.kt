/*
 * Covers withdrawal from the wallet. The wallet starts the withdraw screen for a result, the card
 * list hands back the tapped card, and a password typed on the dialog's keys submits the amount. A
 * successful payout sets RESULT_OK, and feeding that result back to the wallet reloads the
 * balance, lowered by the amount. The second test checks the guards: no card, a BankCardEvent
 * meant for another screen, an empty or zero amount, the withdraw-all button, and a wrong password
 * that the server refuses.
 */
package com.vallalix.app.ui

import android.app.Activity.RESULT_OK
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vallalix.app.AppUITest
import com.vallalix.app.R
import com.vallalix.app.bean.BankCardBean
import com.vallalix.app.event.BankCardEvent
import com.fensator.app.dialog.KeyBoardDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WithdrawUITest : AppUITest() {

    private fun WithdrawUI.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Confirms, checks that the password prompt appeared, then taps each character of password as
     * a key on that dialog.
     */
    private fun pay(ui: WithdrawUI, password: String) {
        ui.findViewById<View>(R.id.btnConfirm).click()
        assertTrue(texts(dialogView()).contains("请输入支付密码"))
        password.forEach { dialogView().tap(it.toString()) }
    }

    @Test
    fun withdrawalFromTheWalletPaysOutToTheChosenCard() {
        val wallet = open(WalletUI::class.java)
        until { wallet.findViewById<TextView>(R.id.tvBalance).text.toString() == "1280.50" }
        wallet.findViewById<View>(R.id.btnWithdraw).performClick()
        // The request is kept so its intent can open the withdraw screen and later carry the
        // result back to the wallet.
        val request = shadowOf(wallet).nextStartedActivityForResult
        val ui = open<WithdrawUI>(request.intent)
        until { ui.text(R.id.tvBalance) == "当前可用余额1280.50元" }
        // the card list hands the tapped card back
        ui.findViewById<View>(R.id.btnBankCard).click()
        val banks = open<BankListUI>(started(BankListUI::class))
        val cards = banks.findViewById<RecyclerView>(R.id.recycler)
        expectRows(cards, R.id.tvBankName, listOf("东海银行", "西岭商业银行"))
        cards.getChildAt(1).click()
        // The card list finishes as soon as a card is tapped, and the withdraw screen shows that
        // card's masked number.
        assertTrue(banks.isFinishing)
        assertEquals("6217 **** **** 1024", ui.text(R.id.tvBankCard))

        ui.findViewById<EditText>(R.id.etAmount).setText("100")
        pay(ui, "123456")
        until { dialog()?.isShowing == true && texts(dialogView()).contains("提现申请已提交，预计1-3个工作日到账") }
        assertEquals(RESULT_OK, shadowOf(ui).resultCode)
        // back in the wallet the balance reloads
        shadowOf(wallet).receiveResult(request.intent, RESULT_OK, null)
        // 1280.50 minus the 100 withdrawn gives 1180.50.
        until { wallet.findViewById<TextView>(R.id.tvBalance).text.toString() == "1180.50" }
    }

    @Test
    fun withdrawalNeedsACardAndAnAmountAndShowsARefusal() {
        val ui = open(WithdrawUI::class.java)
        until { ui.text(R.id.tvBalance) == "当前可用余额1280.50元" }
        val confirm = ui.findViewById<View>(R.id.btnConfirm)
        confirm.click()
        assertEquals("请选择银行卡", toast())
        // a card meant for another screen is not taken
        val card = BankCardBean.BankCard("K001", "东海银行", null, "6222 **** **** 6688")
        // The event carries a screen's hashCode; this screen's hash plus one names some other
        // screen, so the card is not taken.
        EventBus.getDefault().post(BankCardEvent(ui.hashCode() + 1).also { it.card = card })
        confirm.click()
        assertEquals("请选择银行卡", toast())
        // With the matching hashCode the card is shown at once.
        EventBus.getDefault().post(BankCardEvent(ui.hashCode()).also { it.card = card })
        assertEquals("6222 **** **** 6688", ui.text(R.id.tvBankCard))
        // An empty amount and a zero amount give the same toast.
        for (amount in listOf("", "0")) {
            ui.findViewById<EditText>(R.id.etAmount).setText(amount)
            confirm.click()
            assertEquals("提现金额必须大于0", toast())
        }
        // Neither amount got as far as the password dialog.
        assertFalse(dialog() is KeyBoardDialog)
        ui.findViewById<View>(R.id.btnWithdrawAll).click()
        // Withdraw-all copies the full balance of 1280.50 into the amount field.
        assertEquals("1280.50", ui.text(R.id.etAmount))
        // a wrong password is refused by the server
        pay(ui, "654321")
        until { toast() == "支付密码错误" }
        // The refusal leaves the result short of RESULT_OK.
        assertNotEquals(RESULT_OK, shadowOf(ui).resultCode)
    }
}
