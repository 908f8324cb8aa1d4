/*
 * Lists bank cards, showing each card's bank name and bank code. The card a user taps goes to the
 * itemClick callback given by the caller, so the adapter itself decides nothing about what a tap
 * does.
 */
package com.vallalix.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.app.R
import com.vallalix.app.bean.BankCardBean

class BankCardAdapter(
    context: Context,
    val itemClick: (bean: BankCardBean.BankCard) -> Unit
) : BaseRecyclerAdapter<BankCardBean.BankCard>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_app_bank_card, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: BankCardBean.BankCard) {
        holder.itemView.findViewById<TextView>(R.id.tvBankName).text = bean.bank
        holder.itemView.findViewById<TextView>(R.id.tvBankCode).text = bean.bankCode
        // The listener is replaced on every bind, so a recycled row always reports the card it
        // currently shows.
        holder.itemView.setOnClickListener { itemClick(bean) }
    }
}
