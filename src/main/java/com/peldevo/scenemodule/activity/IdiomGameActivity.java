/*
 * Runs an idiom fill-in game screen: it loads a puzzle from the server, shows its characters in a
 * 24-cell grid with one blank, and lists candidate answers in a second grid. Tapping a candidate
 * fills the blank at once and posts the answer; the response replaces the puzzle, updates the
 * counters and the reward-progress text, then queries a second endpoint before a reward dialog is
 * shown. That dialog instance is kept so onResume and an install broadcast can refresh its state.
 * Fields such as idiom_id, nullIndex, limit and isSubmiting carry state between the network
 * callbacks and the adapters, and hasAnswer and rightNum feed the result handed back to the
 * caller.
 */
package com.peldevo.scenemodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomExtraRewardBean;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.IdiomWordsBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.GridDividerItemDecoration;
import com.peldevo.scenemodule.weight.IdiomExtraRewardDialog;
import com.peldevo.scenemodule.weight.IdiomRewardDialog;
import com.peldevo.scenemodule.weight.IdiomRewardDialogNew;
import com.peldevo.scenemodule.weight.IdiomTipsDialog;
import com.peldevo.scenemodule.weight.RoundTextView;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.model.SuperTypeInfo;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.PermissUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class IdiomGameActivity extends BaseActivity {

    private RecyclerView mWordRv;
    private RecyclerView mAnswerRv;
    private ImageView mTipsIv;
    private RoundTextView mRewardRtv;
    private TextView mCurrentNumTv,mTodayNumTv;
    private WordsAdapter adapter;

    /**
     * Backing list for the word grid, rebuilt in place by initIdiom with exactly 24 entries; the
     * same list object is handed to WordsAdapter, so adapter and activity share it.
     */
    private List<IdiomWordsBean> list = new ArrayList<>();
    private AnswerAdapter answerAdapter;
    private ImageView mBackIv;
    /**
     * Grid position of the cell whose word is "x", recorded while that cell is bound; an answer
     * tap writes the chosen word into this position before the server replies. It stays 0 until
     * such a cell is bound.
     */
    private int nullIndex;
    private boolean isTown = false;
    private int failIndex = 0;
    /**
     * Task type received in the "type" extra, defaulting to 1, and echoed back unchanged in the
     * result bundle.
     */
    private int TaskType = 1;
    /**
     * Caller-supplied "position" extra, defaulting to 0, also echoed back in the result bundle.
     */
    private int position = 0;
    /**
     * Set to true only after a submission gets a status-1 response; returnResult sets an activity
     * result only when this is true.
     */
    private boolean hasAnswer = false;
    private FrameLayout mBannerContainer;
    /**
     * Correct answers in this session only, reset in initView; unlike currectNum it does not
     * include the server's running total.
     */
    private int rightNum = 0;
    private IdiomGameBean.XcxBean xcxBean;
    private IdiomRewardDialog adDialog;
    /**
     * Running total of correct answers: seeded from the server's correct_sum, then incremented
     * locally on each correct response.
     */
    private int currectNum;
    private String activeRule;
    private RoundTextView mCreativeButton;
    private int idiom_id;
    private String unitStr = "";
    private List<IdiomExtraRewardBean.ListBean> extraList;
    /**
     * Correct answers still needed for the extra reward. It is set only by getExtraRewardList and
     * starts at 0, so before that list is fetched the first correct answer makes it -1 and the
     * button reads as claimable.
     */
    private int limit;
    ViewGroup container;
    ViewGroup adContainer;
    TextView tv_title;
    ImageView image;
    /**
     * Remaining attempts for today as last reported by the server; -1 means no response has
     * arrived yet.
     */
    private int today_hits=-1;
    /**
     * Reward dialog currently on screen, or null; cleared in its dismiss listener so onResume and
     * the receiver touch only a live dialog.
     */
    private IdiomRewardDialogNew rewardDialog;
    /**
     * Guards against overlapping submissions: set before the post is sent and cleared in both
     * onSuccess and onError.
     */
    private boolean isSubmiting=false;
    private RelativeLayout layout_idiom_game;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_idiom_game;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Reads the launching intent's extras before any view work; when no "type" or "position"
        // extra is present the field defaults above stay in effect.
        setStatusBarFullTransparent();
        rightNum = 0;
        Intent intent = getIntent();
        if (intent != null) {
            isTown = intent.getBooleanExtra("town", false);
            if (intent.hasExtra("type")) {
                TaskType = intent.getIntExtra("type", 1);
            }
            if (intent.hasExtra("position")) {
                position = intent.getIntExtra("position", 0);
            }
        }
        failIndex = 0;
        mWordRv = (RecyclerView) getViewById(R.id.word_rv);
        mAnswerRv = (RecyclerView) getViewById(R.id.answer_rv);
        mTipsIv = (ImageView) getViewById(R.id.tips_iv);
        mRewardRtv = (RoundTextView) getViewById(R.id.reward_rtv);
        mCurrentNumTv = (TextView) getViewById(R.id.current_num_tv);
        mTodayNumTv = (TextView) getViewById(R.id.today_num_tv);
        mBackIv = (ImageView) getViewById(R.id.back_iv);
        mBannerContainer = (FrameLayout) getViewById(R.id.banner_container);
        // The word grid uses 6 columns for its 24 cells, i.e. 4 rows; the answer grid uses 4
        // columns.
        mWordRv.setLayoutManager(new GridLayoutManager(mContext, 6));
        mAnswerRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mWordRv.setNestedScrollingEnabled(false);
        mAnswerRv.setNestedScrollingEnabled(false);
        mWordRv.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(mContext, 5), 7));
        mAnswerRv.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(mContext, 10), 7));

        container = (ViewGroup) getViewById(R.id.container);
        adContainer = (ViewGroup) getViewById(R.id.ad_container);
        tv_title = (TextView) getViewById(R.id.title);
        image = (ImageView) getViewById(R.id.image);
        layout_idiom_game= (RelativeLayout) getViewById(R.id.layout_idiom_game);
        // The banner and the broadcast receiver are set up here, once per activity; onDestroy
        // unregisters the same receiver object.
        loadBannerAd();
        isSubmiting=false;
        regiterBroad();
        ActionReportUtil.activeReport(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reward dialog's state may depend on something that changed while the activity was in
        // the background, so it is refreshed on every resume while the dialog exists.
        if(rewardDialog != null){
            rewardDialog.updateSuperState();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiverMsg);
    }

    /**
     * Loads a banner sized to the screen width in dp minus 40, e.g. a 360 dp wide screen gives a
     * 320 wide banner. Failures are caught and only printed, so the game works without an ad. It
     * is called again after every successful submission response.
     */
    private void loadBannerAd() {
        try {
            //加载横幅广告
            int screenWidth = (int) Px2dpUtil.getScreenWidthDp(this) - 40;
            ShowBannerUtil showAdUtil = new ShowBannerUtil(this, mBannerContainer, screenWidth, 0);
            showAdUtil.loadBannerPar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        mTipsIv.setOnClickListener(this);
        mRewardRtv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tips_iv) {
            // activeRule is null until getIdiomData succeeds, so tapping before the first response
            // passes null to the tips dialog.
            new IdiomTipsDialog(mContext, activeRule).createDialog().show();
        }
        if (v.getId() == R.id.reward_rtv) {
            try {
                // The extra-reward dialog gets the running correct total as text. Its refresh
                // callback is the only path in this screen that calls getExtraRewardList, which is
                // what sets limit and the button label.
                IdiomExtraRewardDialog dialog = new IdiomExtraRewardDialog(mContext, String.valueOf(currectNum));
                dialog.setUnitStr(unitStr);
                dialog.setOnRefreshListener(new IdiomExtraRewardDialog.OnRefreshListener() {
                    @Override
                    public void doRefresh() {
                        getExtraRewardList();
                    }
                });
                dialog.createDialog().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v.getId() == R.id.back_iv) {
            onBackPressed();
        }


    }

    @Override
    public void setData() {
        super.setData();
        returnResult();
    }

    /**
     * Called from setData; puts type, position and rightNum into a bundle under result code 1013.
     * When no submission has succeeded, no result is set at all, and any exception is printed and
     * swallowed.
     */
    public void returnResult() {
        try {
            LogUtil.e("TaskType=" + TaskType + "  position=" + position + "  hasAnswer=" + hasAnswer);
            if (hasAnswer) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("type", TaskType);
                bundle.putInt("position", position);
                bundle.putInt("rightNum", rightNum);
                intent.putExtras(bundle);
                setResult(1013, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The puzzle is fetched once here; later puzzles arrive in each submitAnswer response
        // instead of through a new fetch.
        getIdiomData();
    }

    /**
     * Fetches the current puzzle. On status 1 it fills the word grid, creates the answer adapter,
     * and stores idiom_id, unit, rule text and counters for later calls; any other status shows
     * the server message. A null body or a network error leaves the screen empty.
     */
    private void getIdiomData() {
        OkNetUtils.getBaseGetRequest(mContext, "https://task.api.example/index.php/bu/idiom")
                .execute(new NormalTypeCallback<IdiomGameBean>(IdiomGameBean.class) {
                    @Override
                    public void onSuccess(Response<IdiomGameBean> response) {
                        IdiomGameBean baseBean = response.body();
                        if (null != baseBean) {
                            if (baseBean.getStatus() == 1) {
                                List<IdiomGameBean.WordsBean> data = baseBean.getWords();
                                if (null != data && data.size() > 0) {
                                    initIdiom(data);
                                }
                                List<String> answerList = baseBean.getAnswer_list();
                                if (null != answerList && answerList.size() > 0) {
                                    // The answer adapter is created only here; submitAnswer later
                                    // calls setList on it, so a submission relies on this having
                                    // run first, which holds because answers can only be tapped
                                    // once this adapter exists.
                                    answerAdapter = new AnswerAdapter(answerList);
                                    mAnswerRv.setAdapter(answerAdapter);
                                }
                                xcxBean = baseBean.getXcx();
                                currectNum = baseBean.getCorrect_sum();
                                mCurrentNumTv.setText(String.format("累计答对：%s题",currectNum));
                                mTodayNumTv.setText(String.format("今日剩余答题次数：%s次",baseBean.getToday_hits()));
                                activeRule = baseBean.getActive_rule();
                                idiom_id = baseBean.getIdiom_id();
                                unitStr = baseBean.getUnit();
                                // A unit of "BT" chooses a different background drawable; every
                                // other unit, including null, gets the default one.
                                if("BT".equals(unitStr)){//背投 设置背景
                                    layout_idiom_game.setBackgroundResource(R.drawable.idiom_bg_bt);
                                }else{
                                    layout_idiom_game.setBackgroundResource(R.drawable.idiom_bg);
                                }
                                today_hits=baseBean.getToday_hits();
                                if(today_hits == 0){
                                    ToastUtils.show(IdiomGameActivity.this,"今日次数已用完");
                                }
                                // The extra-reward button is visible only when is_ey_open is
                                // exactly 1.
                                if (baseBean.getIs_ey_open() == 1) {
                                    mRewardRtv.setVisibility(View.VISIBLE);
                                } else {
                                    mRewardRtv.setVisibility(View.GONE);
                                }
                            } else {
                                ToastShort(baseBean.getMsg()+"");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<IdiomGameBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts the current idiom_id with the chosen answer. A status-1 response moves the game to the
     * next puzzle: idiom_id, the word grid and the answer list are all replaced from the body, and
     * the correct-answer counters and reward text change only when is_correct is 1.
     */
    private void submitAnswer(String answer) {
        ((PostRequest) ((PostRequest) OkNetUtils.getBasePostRequest(mContext,
                "https://task.api.example/index.php/bu/submit_idiom")
                .params("idiom_id", idiom_id)).params("answer", answer))
                .execute(new NormalTypeCallback<IdiomGameBean>(IdiomGameBean.class) {
                    @Override
                    public void onSuccess(Response<IdiomGameBean> response) {
                       try {
                           isSubmiting=false;
                           IdiomGameBean body = response.body();
                           if (null != body) {
                               if (body.getStatus() == 1) {
                                   hasAnswer = true;
                                   // The response carries the next puzzle's id, so the following
                                   // submission refers to the new puzzle rather than the one just
                                   // answered.
                                   idiom_id = body.getIdiom_id();
                                   mTodayNumTv.setText(String.format("今日剩余答题次数：%s次",body.getToday_hits()));
                                   List<IdiomGameBean.WordsBean> data = body.getWords();
                                   if (null != data && data.size() > 0) {
                                       initIdiom(data);
                                   }
                                   List<String> answerList = body.getAnswer_list();
                                   if (null != answerList && answerList.size() > 0) {
                                       // setList copies into the adapter's existing list, so the
                                       // answer grid keeps one list instance across puzzles.
                                       answerAdapter.setList(answerList);
                                   }
                                   xcxBean = body.getXcx();
                                   if (body.getIs_correct() == 1) { // 回答正确
                                       rightNum += 1;
                                       currectNum+=1;
                                       mCurrentNumTv.setText(String.format("累计答对：%s题",currectNum));
                                       // Progress toward the extra reward counts down locally,
                                       // e.g. limit 3 becomes 2 and the button shows 2 more; at 0
                                       // or below it switches to the claim text.
                                       limit -= 1;
                                       if (limit <= 0) {
                                           mRewardRtv.setText("领取奖励");
                                       } else {
                                           mRewardRtv.setText(Html.fromHtml(String.format("再答对<font color='#FF0036'>%s</font>题领取奖励", limit)));
                                       }
                                   }
                                   today_hits=body.getToday_hits();
                                   if(today_hits == 0){
                                       ToastUtils.show(IdiomGameActivity.this,"今日次数已用完");
                                   }
                                   // Runs after every status-1 response, whether the answer was
                                   // right or wrong, so a reward dialog follows each accepted
                                   // submission.
                                   superCheck(body);

                               } else {
                                   try{
                                       String msg = body.getMsg();
                                       ToastUtils.show(IdiomGameActivity.this,msg+"");
                                   }catch (Exception e){
                                       e.printStackTrace();
                                   }

                               }
                           }else{
                               ToastUtils.show(IdiomGameActivity.this,"返回结果序列化异常");
                           }
                           // The banner is reloaded after any successful HTTP response, including
                           // non-1 status and a null body.
                           loadBannerAd();
                       }catch (Exception e){
                           e.printStackTrace();
                           Log.e("aaa","成语弹框报异常=="+e.getMessage());
                       }

                    }

                    @Override
                    public void onError(Response<IdiomGameBean> response) {
                        super.onError(response);
                        isSubmiting=false;

                    }
                });
    }

    /**
     * Decides what data the reward dialog gets. When the global flag is on it asks the server and
     * passes the result, or null on error; when the flag is off it skips the request and passes
     * null directly, so the dialog is always shown.
     */
    public void superCheck(final IdiomGameBean idiomGameBean) {
        if (AdConfigUtil.superAvalable) {
            ((PostRequest) OkNetUtils.getBasePostRequest(this,
                    "https://task.api.example/index.php/seniority/sen")
                    .params("ad_type", AdConfigUtil.adTypeParam))
                    .execute(new NormalTypeCallback<SuperTypeInfo>(SuperTypeInfo.class) {

                        @Override
                        public void onSuccess(Response<SuperTypeInfo> response) {
                            LogUtil.e("onSuccess====");
                            SuperTypeInfo superTypeInfo = response.body();
                            Log.e("fei11", "superCheckInfo===" + GsonUtils.toJson(superTypeInfo));
                            showSuperDialog(superTypeInfo,idiomGameBean);

                        }

                        @Override
                        public void onError(Response<SuperTypeInfo> response) {
                            super.onError(response);
                            LogUtil.e("onError222====");
                            showSuperDialog(null,idiomGameBean);
                        }
                    });
        } else {
            showSuperDialog(null,idiomGameBean);

        }

    }

    /**
     * Builds the reward dialog's mode from the server reply. Defaults are type 3, ad 3, coin 0,
     * logId 0 and empty pkg, used whenever the reply is null, has another status, or throws while
     * being read.
     */
    private void showSuperDialog(SuperTypeInfo  superTypeInfo,IdiomGameBean  body) {
        int type = 3;

        int coin = 0;  //金额
        int logId = 0;
        int ad = 3;
        String pkg="";
        if (null != superTypeInfo) {
            try {
                if (superTypeInfo.getStatus() == 1) {
                    coin = superTypeInfo.getCoin();
                    type = superTypeInfo.getType();
                    // Type 1 also takes the ad value and log id; type 2 needs a package resolved
                    // through PermissUtil and drops back to type 3 when none is found, so the
                    // dialog never gets type 2 with an empty package.
                    if (type == 1) {
                        ad = superTypeInfo.getAd();
                        logId = superTypeInfo.getLogid();
                    } else if (type == 2) {
                       pkg = PermissUtil.getCurrentPkg(this, superTypeInfo.getPackagename());
                        if (null == pkg || "".equals(pkg)) {
                            type = 3;
                        }
                    }
                } else if (superTypeInfo.getStatus() == 0) {
                    // Status 0 turns the global flag off, so later superCheck calls in this
                    // process skip the request and go straight to the default dialog.
                    AdConfigUtil.superAvalable = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The dialog is built from the full submit response body, and the reference is kept in
            // the field so other callbacks can refresh it.
            rewardDialog = new IdiomRewardDialogNew(mContext, body);
            rewardDialog.setDialogType(type, coin, logId, ad,pkg);
            IdiomRewardDialogNew idiomRewardDialog = rewardDialog.createDialog();
            idiomRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e("aaa","弹框消失了==");
                    rewardDialog=null;
                }
            });
            idiomRewardDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the extra-reward tiers and reads only the first entry: status 1 means the reward can
     * be claimed now, otherwise its limit becomes the countdown shown on the button. An empty or
     * null list leaves the button text and limit unchanged.
     */
    private void getExtraRewardList() {
        OkNetUtils.getBasePostRequest(mContext, "https://task.api.example/index.php/bu/reward_list")
                .execute(new NormalTypeCallback<IdiomExtraRewardBean>(IdiomExtraRewardBean.class) {
                    @Override
                    public void onSuccess(Response<IdiomExtraRewardBean> response) {
                        IdiomExtraRewardBean baseBean = response.body();
                        if (null != baseBean) {
                            extraList = baseBean.getList();
                            if (null != extraList && extraList.size() > 0) {
                                IdiomExtraRewardBean.ListBean bean = extraList.get(0);
                                if (bean.getStatus() == 1) {
                                    mRewardRtv.setText("领取奖励");
                                } else {
                                    limit = bean.getLimit();
                                    mRewardRtv.setText(Html.fromHtml(String.format("再答对<font color='#FF0036'>%s</font>题领取奖励", limit)));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the 24-cell grid: every cell starts empty, then each server word goes to cell index
     * - 1, so the index is 1-based and must be 1 to 24. For example index 7 lands in cell 6, the
     * first cell of the second row of six. Cells with no word stay empty and are hidden when
     * bound.
     */
    private void initIdiom(List<IdiomGameBean.WordsBean> list) {
        this.list.clear();
        for (int i = 0; i < 24; i++) {
            IdiomWordsBean bean = new IdiomWordsBean();
            this.list.add(bean);
        }
        for (int i = 0; i < list.size(); i++) {
            IdiomGameBean.WordsBean bean = list.get(i);
            this.list.get(bean.getIndex() - 1).setWord(bean.getWord());
        }
        // The adapter is created on the first puzzle and reused afterwards; since it already holds
        // this same list, setList mainly triggers a full redraw.
        if (null == adapter) {
            adapter = new WordsAdapter(this.list);
            mWordRv.setAdapter(adapter);
        } else {
            adapter.setList(this.list);
        }

    }

    /**
     * Binds the shared 24-cell word list. Empty words become invisible cells that still take up
     * grid space, and the "x" word marks the blank to fill.
     */
    class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {

        private List<IdiomWordsBean> list;

        public WordsAdapter(List<IdiomWordsBean> list) {
            this.list = list;
        }

        public List<IdiomWordsBean> getList(){
            return  list;
        }

        public void setList(List<IdiomWordsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_idiom_word_view, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(WordsAdapter.ViewHolder holder, int position) {
            IdiomWordsBean bean = list.get(position);
            if (TextUtils.isEmpty(bean.getWord())) {
                holder.itemWordsRtv.setVisibility(View.INVISIBLE);
            } else {
                holder.itemWordsRtv.setVisibility(View.VISIBLE);
                // Binding "x" is what records nullIndex, so the blank position is known only after
                // the grid has drawn that cell; the cell shows no text until an answer is written
                // into it.
                if (TextUtils.equals("x", bean.getWord())) {
                    nullIndex = position;
                    holder.itemWordsRtv.setText("");
                } else {
                    holder.itemWordsRtv.setText(bean.getWord());
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private RoundTextView itemWordsRtv;

            public ViewHolder(View view) {
                super(view);
                itemWordsRtv = (RoundTextView) view.findViewById(R.id.item_words_rtv);
            }
        }
    }

    /**
     * Shows the candidate answers; each item's click listener is reset on every bind, so the word
     * it submits always matches the text shown.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

        private List<String> list;

        public AnswerAdapter(List<String> list) {
            this.list = list;
        }

        /**
         * Replaces the contents in place rather than swapping the list reference.
         */
        public void setList(List<String> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_idiom_answer_view, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(AnswerAdapter.ViewHolder holder, int position) {
            final String word = list.get(position);
            holder.itemAnswerTv.setText(word);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   try{
                       // Blank or unusable words are ignored; while a submission is running,
                       // further taps return early, so at most one request is in flight.
                       if (StringUtilMy.stringAvalable(word)) {
                           if(isSubmiting){
                               return;
                           }
                           isSubmiting=true;
                           submitAnswer(word);
                           // The chosen word is written into the blank cell right away, before the
                           // server replies; if the response carries a new puzzle, initIdiom then
                           // overwrites the whole grid.
                           List<IdiomWordsBean> wordsList = adapter.getList();
                           if (null!=wordsList && wordsList.size()>0){

                               // The range check keeps the write inside the 24-cell list whatever
                               // nullIndex holds.
                               if(nullIndex>=0 && nullIndex<wordsList.size()){
                                   wordsList.get(nullIndex).setWord(word);
                               }
                           }

                           adapter.notifyDataSetChanged();
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView itemAnswerTv;

            public ViewHolder(View view) {
                super(view);
                itemAnswerTv = (TextView) view.findViewById(R.id.item_answer_tv);
            }
        }
    }
    /**
     * Listens only for the install-package action, with a non-exported receiver so broadcasts from
     * other apps cannot reach it.
     */
    public void regiterBroad(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantTask.updateInstallPkg);
        ContextCompat.registerReceiver(this, receiverMsg, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * Handles install notices: a usable package name is stored in Config only while Config.state
     * is 0, after which state becomes 1, so the first package recorded is kept until state is
     * reset elsewhere. The reward dialog is refreshed for every such broadcast, even one without a
     * package.
     */
    BroadcastReceiver receiverMsg = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();
                if (ConstantTask.updateInstallPkg.equals(action)) {
                    String installedPkg = intent.getStringExtra("pkg");
                    if (StringUtilMy.stringAvalable(installedPkg)) {
                        if (Config.state == 0) {
                            Config.installPkg = installedPkg;
                            Config.state = 1;
                        }
                    }
                    if (rewardDialog != null) {
                        rewardDialog.updateSuperState();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
