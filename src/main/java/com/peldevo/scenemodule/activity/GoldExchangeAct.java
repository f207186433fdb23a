/*
 * Shows the user's coin balance, the coin-to-yuan rate and the first page of exchange records, and
 * submits a coin exchange. processLogic sends the balance and history requests together, and
 * initMineData copies the balance into AdConfigUtil.myGoldAllNum and coinNum. The confirm button
 * checks the entered number against that balance and a 1000-coin minimum, then exchangeEvent posts
 * it with ConfigUtil.tokenJupao. isExchanging blocks a second submit until the first one answers.
 * On success the balance is lowered locally in both places and the history is loaded again.
 */
package com.peldevo.scenemodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.adapter.CoinExchangeAdapter;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;
import com.peldevo.taskcenter.model.MineGoldBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 金币兑换
 */
public class GoldExchangeAct extends BaseActivity {
    TextView tv_coin_allnum;
    TextView tv_coin_rate;
    TextView tv_amount_num;
    EditText edit_coin_exchange;
    TextView btn_exchange_confirm;
    TextView tv_award_unit;
    /**
     * Link to the full history screen, made visible only when the first page holds at least 8
     * records.
     */
    LinearLayout layout_list_more;
    List<ExchangeHistoryInfo.DataInfo> exchangeHisList = new ArrayList<>();
    CoinExchangeAdapter exchangeAdapter;
    /**
     * Balance shown on screen. initMineData sets it from the server, and each successful exchange
     * lowers it without asking the server again.
     */
    private int coinNum;
    private double money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_exchange;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView back_iv = (ImageView) getViewById(R.id.back_iv);
        tv_coin_allnum = (TextView) getViewById(R.id.tv_coin_allnum);
        tv_coin_rate = (TextView) getViewById(R.id.tv_coin_rate);
        tv_amount_num = (TextView) getViewById(R.id.tv_amount_num);
        edit_coin_exchange = (EditText) getViewById(R.id.edit_coin_exchange);
        btn_exchange_confirm = (TextView) getViewById(R.id.btn_exchange_confirm);
        tv_award_unit = (TextView) getViewById(R.id.tv_award_unit);
        layout_list_more = (LinearLayout) getViewById(R.id.layout_list_more);
        RecyclerView recy_exchange_history = (RecyclerView) getViewById(R.id.recy_exchange_history);
        recy_exchange_history.setHasFixedSize(true);
        recy_exchange_history.setNestedScrollingEnabled(false);
        recy_exchange_history.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shows the same list object that getExchangeList clears and refills before
        // calling notifyDataSetChanged.
        exchangeAdapter = new CoinExchangeAdapter(mContext, exchangeHisList);
        recy_exchange_history.setAdapter(exchangeAdapter);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_list_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the paged history screen, which loads its own records starting from page
                // 1.
                startActivity(new Intent(GoldExchangeAct.this, ExchangeHistoryAct.class));
            }
        });
        btn_exchange_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Trimmed so that surrounding spaces neither fail the parse nor count as
                    // input.
                    String numStr = edit_coin_exchange.getText().toString().trim();
                    // Integer.parseInt throws for non-digit input or values outside int range. The
                    // catch below shows a message for that.
                    if (StringUtilMy.stringAvalable(numStr)) {
                        int mCoin = Integer.parseInt(numStr);
                        // The balance is checked before the minimum, so with 500 coins held, an
                        // input of 800 shows 余额不足 rather than the minimum message. Example with
                        // 2500 held: 3000 is refused as over balance, 800 as under 1000, and 1500
                        // goes to exchangeEvent.
                        if (mCoin>AdConfigUtil.myGoldAllNum){
                            Toast.makeText(GoldExchangeAct.this, "余额不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The 1000 minimum is only checked here. exchangeEvent itself accepts any
                        // count it is given.
                        if (mCoin>=1000) {
                            exchangeEvent(mCoin);
                        }else {
                            Toast.makeText(GoldExchangeAct.this, "提现金币数不足1000", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GoldExchangeAct.this, "还未输入金额", Toast.LENGTH_SHORT).show();
                    }
                }catch (NumberFormatException e){
                    Toast.makeText(GoldExchangeAct.this, "请输入正确的金币数", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getMineGold();
        getExchangeList();
    }

    /**
     * Guards exchangeEvent against overlapping submits. It is set just before the request and
     * cleared in both callbacks.
     */
    private boolean isExchanging = false;
    /**提现操作*/
    public void exchangeEvent(final int mCoin) {
        // Checked before the isExchanging guard, so a missing token returns without locking or
        // showing the dialog.
        if (!StringUtilMy.stringAvalable(ConfigUtil.tokenJupao)){
            ToastUtils.show(GoldExchangeAct.this,"token值为空，请您重新启动APP重试");
            return;
        }
        if (isExchanging) return;
        isExchanging = true;
        // Paired with hindDialog in both onSuccess and onError, so the dialog closes whatever the
        // outcome.
        showDialog(this);
        ((PostRequest) ((PostRequest) OkNetUtils.getBasePostRequest(this, "https://api.example/index.php/channeldh/convert")
                .params("token",ConfigUtil.tokenJupao))
                .params("coins", mCoin))
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(final Response<NormalCallBack> response) {
                        // The dialog is closed and the flag cleared before the body is read, so a
                        // failure while parsing still lets the user submit again.
                        hindDialog();
                        isExchanging = false;
                        try {
                            NormalCallBack back = response.body();
                            if (back != null) {
                                if (back.getStatus() == 1) {
                                    try {
                                    // Both copies of the balance drop by the same amount, so the
                                    // next confirm check matches the screen. Example: coinNum 2500
                                    // and mCoin 1500 leave 1000, shown as the count and, through
                                    // StringUtilMy.getYuan(1000), as the amount.
                                    coinNum -= mCoin;
                                    AdConfigUtil.myGoldAllNum -= mCoin;
                                    tv_coin_allnum.setText("" + coinNum);
                                    tv_amount_num.setText(StringUtilMy.getYuan(coinNum));

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    ToastUtils.show(GoldExchangeAct.this,"兑换成功");
                                    // Reloads page 1, which clears and replaces the shown rows
                                    // when the server returns any.
                                    getExchangeList();
                                } else {
                                    // With a non-1 status the server's message is shown.
                                    // Concatenating with an empty string turns a null message into
                                    // the text null instead of passing null.
                                    String msg = back.getMsg();
                                    ToastUtils.show(GoldExchangeAct.this,msg+"");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        isExchanging = false;
                        hindDialog();
                        ToastUtils.show(GoldExchangeAct.this,"兑换失败");
                    }
                });
    }

    /**获取我的金币数*/
    private void getMineGold() {
        // Posts with no extra parameters. The result reaches the screen only through initMineData,
        // when the status is 1 and data is present; errors leave the fields as the layout set
        // them.
        OkNetUtils.getBasePostRequest(this, "https://api.example/index.php/Mycenter/mycenter")
                .execute(new NormalTypeCallback<MineGoldBean>(MineGoldBean.class) {
                    @Override
                    public void onSuccess(final Response<MineGoldBean> response) {
                        MineGoldBean goldBean = response.body();
                        if (goldBean != null) {
                            if (goldBean.getStatus() == 1) {
                                MineGoldBean.DataBean data = goldBean.getData();
                                if (data != null) {
                                    initMineData(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MineGoldBean> response) {
                        super.onError(response);

                    }
                });
    }

    private void initMineData(MineGoldBean.DataBean data) {
        try {
            // Stored in AdConfigUtil so that the confirm button's balance check reads the fetched
            // values.
            AdConfigUtil.myGoldAllNum = data.getCredits();
            AdConfigUtil.myGoldTodayNum = data.getTodaycoin();
            tv_coin_allnum.setText("" + data.getCredits());
            tv_coin_rate.setText("当前兑换比例为1元=" +data.getChannel_rate()+"金币" );
            // This text uses the server's money value. After an exchange it is instead recomputed
            // locally from coinNum with StringUtilMy.getYuan.
            tv_amount_num.setText("≈"+data.getMoney()+"元");
            tv_award_unit.setText(data.getUnit()+"数量");
            // coinNum and myGoldAllNum start equal here and are lowered together by each
            // successful exchange.
            coinNum = data.getCredits();
            money = data.getMoney();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获取兑换记录列表*/
    private void getExchangeList() {
        ((PostRequest) OkNetUtils.getBasePostRequest(this, "https://api.example/index.php/channeldh/logs")
                .params("page", 1))
                .execute(new NormalTypeCallback<ExchangeHistoryInfo>(ExchangeHistoryInfo.class) {
                    @Override
                    public void onSuccess(final Response<ExchangeHistoryInfo> response) {
                        ExchangeHistoryInfo info = response.body();
                        if (info != null) {
                            if (info.getStatus() == 1) {
                                List<ExchangeHistoryInfo.DataInfo> list = info.getData();
                                if (list != null && list.size() > 0) {
                                    // Rows are cleared only when the response has some, so an
                                    // empty or failed reload keeps the previous rows.
                                    exchangeHisList.clear();
                                    exchangeHisList.addAll(list);
                                    exchangeAdapter.notifyDataSetChanged();
                                    // Once shown, the link is not hidden again by a later reload
                                    // with fewer rows.
                                    if (list.size() >= 8) {
                                        layout_list_more.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ExchangeHistoryInfo> response) {
                        super.onError(response);

                    }
                });
    }
}
