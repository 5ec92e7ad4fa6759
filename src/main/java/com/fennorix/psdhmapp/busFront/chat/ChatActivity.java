/*
 * Chat screen for one session whose id, name and type arrive as intent extras. onCreate builds a
 * ChatSession from those extras, wires the views, then hands the session to a ChatPresenter that
 * loads messages and starts receiving new ones; the presenter reports back through the ChatView
 * methods fill, append, onProgress and sendTextOver. The input area switches among a text box, a
 * voice recording panel, a paged expression picker and a "more" panel for camera, gallery and
 * notices, and opening one of these hides the others. Expressions go into the text box as image
 * spans laid over their code strings, and camera or gallery results go to the presenter as a file
 * path or a Uri. Receiving stops in onDestroy.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.entity.ChatSession;
import com.fennorix.psdhmapp.util.Expression;
import com.fennorix.psdhmapp.util.ExpressionUtil;
import com.fennorix.psdhmapp.view.rec.RecordPlayer;
import com.fennorix.psdhmapp.view.rec.RecorderButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChatActivity     extends BaseActivity
        implements  ChatView
        ,View.OnClickListener
        ,AdapterView.OnItemClickListener
        ,ViewPager.OnPageChangeListener
{
    public static final String PACK_NAME="com.fennorix.psdhmapp.busFront.chat.ChatActivity";
    private static final String TAG = "ChatActivity";
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on TO_CAMEIA and
     * TO_PHOTO, so a result for TO_ADDNOTICE passes through with no action.
     */
    private static final int TO_CAMEIA = 1001;
    private static final int TO_PHOTO = 1002;
    private static final int TO_ADDNOTICE = 1003;
    /**
     * Backs the message ListView: fill replaces its whole data, and both append overloads add to
     * it.
     */
    private ChatListAdapter_bak adapter=null;

    private ProgressBar progressBar=null;
    private EditText ev_content=null;
    private View addMorePanel=null,addRecordPanel=null,rel_expression=null;
    private RecorderButton but_record=null;
    private ImageButton but_userInfo=null,btn_expression=null;
    private Button but_send_recorder=null,but_send=null;
    private LinearLayout but_addcamera=null,but_addpic=null,but_addnotice=null,but_addhomework=null;
    private RelativeLayout chat_relativelayout=null;

    private ChatPresenter presenter=null;
    /**
     * Pixel size of DIMEN_56PX, read in onCreate and used as the width and height of each
     * expression drawable placed in the text box.
     */
    private int sendEpWidth = 0;
    private ViewPager viewPager;
    private ExpressionUtil expressionUtil;
    private int currPage = 1;
    /**
     * Fixed file under the app temp path; the camera writes each new photo here, so every capture
     * overwrites the previous one.
     */
    private String capturePath=null;//系统相机拍摄图片的路径
    private ChatSession session =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        sendEpWidth = (int) getResources().getDimension(R.dimen.DIMEN_56PX);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Opening a chat clears every notification this app has posted, not just those for this
        // session.
        notificationManager.cancelAll();
        String sessionId=getIntent().getStringExtra("sessionId");
        String sessionName=getIntent().getStringExtra("sessionName");
        // getIntExtra falls back to 0 when the extra is missing, so a launch without sessionType
        // takes none of the type branches in initView or onClick.
        Integer sessionType=getIntent().getIntExtra("sessionType",0);
        // This session holds only the id, name and type from the intent, and initView and onClick
        // read their layout choices from its type.
        this.session=new ChatSession();
        session.setSessionId(sessionId);
        session.setSessionName(sessionName);
        session.setSessionType(sessionType);
        capturePath=ABFileUtil.getAppTmpPath()+"/TMP.jpg";
        // initView must run after the session is built, because it reads the session's name and
        // type, and before the presenter is created, so that adapter already exists when the
        // presenter calls fill or append.
        initView();
        presenter=new ChatPresenter(getApplicationContext(),this, session);
        presenter.loadData();

        getChatSession(sessionId);
        // Clears the unread counter for this session in the background while the screen loads.
        resetNewMsgNum(sessionId);
        // Paired with stopReceiverChatMessage in onDestroy.
        presenter.startReceiverChatMessage();
    }

    /**
     * Looks up the stored ChatSession row for this session id and the current user; when no row
     * matches it returns a fresh, empty ChatSession instead of null.
     */
    private ChatSession getChatSession(String sessionId) {
        // limit(1) with offset(0) makes the query yield at most the first matching row.
        java.util.List<ChatSession> list = DataSupport.where(" sessionId = ? and userId = ? ", sessionId, Token.getUserId()).limit(1).offset(0).find(ChatSession.class);
        if(list != null && list.size() > 0)
            return list.get(0);

        return new ChatSession();
    }

    /**
     * Sets newMsgNum to 0 on every ChatSession row matching this session and the current user, on
     * an AsyncTask thread so the database write stays off the UI thread; the task's result is null
     * and nothing waits for it.
     */
    public void resetNewMsgNum(final String sessionId){
        new AsyncTask<String,String,String>(){
            @Override
            protected String doInBackground(String... params) {
                ContentValues values = new ContentValues();
                values.put("newMsgNum",0);
                DataSupport.updateAll(ChatSession.class, values, " sessionId = ?  and userId = ? ", sessionId, Token.getUserId());
                return null;
            }
        }.execute();
    }
    /**
     * Binds the views, builds the expression pager and message list, registers click handlers, and
     * shows or hides controls according to the session type and user identity.
     */
    private void initView(){
        but_send=(Button)findViewById(R.id.but_send);
        but_send_recorder=(Button)findViewById(R.id.but_send_recorder);
        but_record=(RecorderButton)findViewById(R.id.but_record);
        but_userInfo=(ImageButton)findViewById(R.id.but_userInfo);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        addMorePanel=findViewById(R.id.addMorePanel);
        addRecordPanel=findViewById(R.id.addRecordPanel);
        ev_content=(EditText)findViewById(R.id.ev_content);
        but_addcamera=(LinearLayout)findViewById(R.id.but_addcamera);
        but_addpic=(LinearLayout)findViewById(R.id.but_addpic);
        but_addnotice=(LinearLayout)findViewById(R.id.but_addnotice);
        but_addhomework=(LinearLayout)findViewById(R.id.but_addhomework);
        chat_relativelayout=(RelativeLayout)findViewById(R.id.chat_relativelayout);

        rel_expression=findViewById(R.id.rel_expression);
        btn_expression=(ImageButton)findViewById(R.id.btn_expression);
        expressionUtil = new ExpressionUtil(this);
        viewPager=(ViewPager)findViewById(R.id.viewpage);
        viewPager.setOnPageChangeListener(this);
        // Needs viewPager and expressionUtil, both assigned just above, to be set before it runs.
        initExpression();

        ListView listView=(ListView)findViewById(R.id.listView);
        adapter=new ChatListAdapter_bak(this,expressionUtil);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setText(R.id.tv_com_title, session.getSessionName());
        setOnClickListener(R.id.ev_content,this);
        setOnClickListener(R.id.but_send,this);
        setOnClickListener(R.id.but_send_recorder,this);
        setOnClickListener(R.id.but_more, this);
        setOnClickListener(R.id.but_addcamera, this);
        setOnClickListener(R.id.but_addpic, this);
        setOnClickListener(R.id.but_addnotice, this);
        setOnClickListener(R.id.but_addhomework, this);
        setOnClickListener(R.id.but_userInfo, this);
        setOnClickListener(R.id.btn_expression, this);

        // Session types 7 and 1 hide the whole send panel, and the user-info button shows a
        // notice-box icon instead.
        if (session.getSessionType()==7||session.getSessionType()==1){
            setVisibility(R.id.sendContentPanel, View.GONE);
            but_userInfo.setImageResource(R.drawable.ic_noticebox);
        }
        // For type 4 the user-info button is hidden only when the user identity is 0.
        if (session.getSessionType()==4&&Token.getUserIdentity()==0){
            setVisibility(R.id.but_userInfo, View.GONE);
        }

        if (session.getSessionType()==6||session.getSessionType()==5){
            but_userInfo.setVisibility(View.GONE);
        }

        // The recorded length is truncated to whole seconds before sending, so 3.8 seconds is sent
        // as 3.
        but_record.setAudioFinshListener(new RecorderButton.AudioFinshListener() {
            @Override
            public void onFinish( float seconds, String path) {
                presenter.sendSecord((int) seconds, path);
            }
        });
        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box shows the voice toggle button and a non-empty box shows the send
                // button, so exactly one of the two is visible after each edit.
                if(Util.isEmpty(ev_content.getText().toString())){
                    but_send_recorder.setVisibility(View.VISIBLE);
                    but_send.setVisibility(View.GONE);
                }else {
                    but_send_recorder.setVisibility(View.GONE);
                    but_send.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Splits the expression list into pages of 20 and appends a delete cell to each page, so a
     * page fills 21 cells, three rows of seven. With 45 expressions, for example, the pages hold
     * 20, 20 and 5 expressions plus one delete cell each, giving three pages of 21, 21 and 6
     * cells.
     */
    private void initExpression() {
        List<GridView> lists = new ArrayList<GridView>();
        Point pt = DisplayUtil.getScreenMetrics(getApplicationContext());
        int width = pt.x;
        int vpHeight = (int) getResources().getDimension(R.dimen.DIMEN_56PX);
        int spacing = DisplayUtil.dip2px(this, 8f);
        // Cell width for seven columns with eight gaps (two paddings and six spacings). Example:
        // width 1080 and spacing 24 give (1080 - 192) / 7 = 126 after integer division.
        int itemheight = (width - spacing *(7+1))/7;
        // Three rows of vpHeight plus four spacings; the pager gets one more spacing on top of
        // this.
        int height = vpHeight*3+spacing*4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height+spacing);
        viewPager.setLayoutParams(params);
        // 每页20个表情，最后一格放删除键
        List<Expression> expressions = new ArrayList<>();
        for (int i=0;i<expressionUtil.getExpressionsDatas().size();i++){
            expressions.add(expressionUtil.getExpressionsDatas().get(i));
            if (expressions.size()==20){
                // Placeholder cell for delete, given id 0; the adapter treats the last position as
                // delete no matter what item sits there.
                Expression expression = new Expression();
                expression.setId(0);
                expressions.add(expression);
                GridView gv=createExpressionGridView(expressions, spacing, itemheight, height, width);
                lists.add(gv);
                // A new list starts each page because the filled list now belongs to the grid's
                // adapter.
                expressions = new ArrayList<>();
            }
        }
        // Emits the last partial page. When the count is an exact multiple of 20, or zero, no
        // extra page is added.
        if (expressions.size()>0){
            Expression expression = new Expression();
            expression.setId(0);
            expressions.add(expression);
            GridView gv=createExpressionGridView(expressions, spacing, itemheight, height, width);
            lists.add(gv);
        }
        ExpressionPagerAdapter expressionPagerAdapter=new ExpressionPagerAdapter(lists);
        viewPager.setAdapter(expressionPagerAdapter);

    }
    /**
     * Builds one seven-column page of the expression picker, with uniform spacing and a
     * transparent background and selector, sized to the pager page.
     */
    private GridView createExpressionGridView(List<Expression> datas, int spacing, int itemheight, int height, int width) {
        GridView gv=new GridView(this);
        gv.setPadding(spacing, spacing, spacing, spacing);
        gv.setBackgroundResource(R.color.transparent);
        gv.setNumColumns(7);
        gv.setGravity(Gravity.CENTER);
        gv.setHorizontalSpacing(spacing);
        gv.setVerticalSpacing(spacing);
        gv.setColumnWidth(itemheight);
        gv.setSelector(R.color.transparent);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        gv.setLayoutParams(params);
        GvExpressionAdapter gvAdapter=new GvExpressionAdapter(this, datas,R.layout.item_expression,itemheight);
        gv.setAdapter(gvAdapter);
        return gv;
    }
    /**
     * Grid adapter for one expression page, in which the final position always acts as a backspace
     * key.
     */
    public class GvExpressionAdapter extends CommonAdapter<Expression> {
        private int imgWidth=0;
        public GvExpressionAdapter(Context context, List<Expression> datas,
                                   int itemLayoutId,int imgWidth) {
            super(context, datas, itemLayoutId);
            this.imgWidth=imgWidth;
        }
        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return datas==null?0:datas.size();
        }
        @Override
        public void convert(final int position, ViewHolder helper, final Expression item) {
            ImageView imgExpression=helper.getView(R.id.img_expression);
            // The last cell shows the edi_back drawable; every other cell uses the expression's id
            // as a drawable resource.
            if (position==getCount()-1){
                imgExpression.setBackgroundResource(R.drawable.edi_back);
            }else {
                imgExpression.setBackgroundResource(item.getId());
            }

            // The listener is set on each bind because it captures this position and item, and a
            // recycled view must not keep the old ones.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position==getCount()-1){
                        // Sends a synthetic KEYCODE_DEL down event to the text box, which acts
                        // like pressing backspace at the cursor.
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        ev_content.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    }else {
                        insetImageByEdt(item.getCode(),item.getId());
                    }
                }
            });
        }
    }
    /**
     * Inserts the expression's code text at the cursor and covers it with an ImageSpan, so the box
     * shows the picture while getText().toString() still yields the code string that but_send
     * passes to sendTextMsg.
     */
    private void insetImageByEdt(String imgCode,int imgId) {
        Editable inputEdt = ev_content.getEditableText();
        int inputIndex = ev_content.getSelectionStart();
        // 获取相应的代表表情的字符串
        SpannableString ss = new SpannableString(imgCode);
        // 获得表情图片
        Drawable d = getResources().getDrawable(imgId);
        // 设置表情图片的显示大小

        d.setBounds(0, 0, sendEpWidth, sendEpWidth);
        // 创建图片显示的对象
        ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers the whole code from 0 to its length, and being exclusive at both ends it
        // does not grow over text typed next to it.
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEdt.insert(inputIndex, ss);// 显示的代表表情的字符串
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The camera result comes back through the file at capturePath, so the intent data is not
        // needed; the gallery branch needs a non-null data intent and passes its Uri, using the
        // presenter's other sendImageFromUri overload.
        if (requestCode == TO_CAMEIA && resultCode== RESULT_OK){
            presenter.sendImageFromUri(capturePath);
        }
        else if (requestCode==TO_PHOTO&&resultCode==  RESULT_OK && data!=null){
            Uri uri=data.getData();
            presenter.sendImageFromUri(uri);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases RecordPlayer whenever the screen leaves the foreground.
        RecordPlayer.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the receiver started in onCreate.
        presenter.stopReceiverChatMessage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_userInfo:
                // For session types other than 4 and 7 this opens UserInfoActivity, passing the
                // session id as the user id; finish() runs in every case, so the chat closes even
                // when nothing is opened.
                if(session.getSessionType()!=4 &&session.getSessionType()!=7) {
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("KEY_USER_ID", session.getSessionId());
                    intent.putExtra("KEY_USER_NAME", session.getSessionName());
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.but_addcamera:
                addMorePanel.setVisibility(View.GONE);
                Intent getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");
                // EXTRA_OUTPUT makes the camera write the full image to capturePath, which
                // onActivityResult then reads.
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(capturePath)));
                getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);
                startActivityForResult(getImageByCamera, TO_CAMEIA);
                break;
            case R.id.but_addpic:
                addMorePanel.setVisibility(View.GONE);
                Intent intent=new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, TO_PHOTO);
                break;
            case R.id.but_more:
                // Identities 0 and 1 both show the camera and gallery entries; any other identity
                // leaves them as the layout sets them.
                if (Token.getUserIdentity()==0){
                    but_addcamera.setVisibility(View.VISIBLE);
                    but_addpic.setVisibility(View.VISIBLE);
                }else if (Token.getUserIdentity()==1){
                    but_addcamera.setVisibility(View.VISIBLE);
                    but_addpic.setVisibility(View.VISIBLE);
                }
                // The keyboard, record panel and expression panel are closed first so that only
                // the more panel can end up open.
                ABAppUtil.hideSoftInput(this);
                addRecordPanel.setVisibility(View.GONE);
                rel_expression.setVisibility(View.GONE);
                if(addMorePanel.getVisibility()==View.VISIBLE){
                    addMorePanel.setVisibility(View.GONE);
                }else {
                    // Opening the more panel returns to text mode: the label goes back to "对讲" and
                    // the text box becomes visible again.
                    but_send_recorder.setText("对讲");
                    ev_content.setVisibility(View.VISIBLE);
                    addMorePanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.but_send:
                // Sends only when a network is available, otherwise it shows a centred toast and
                // keeps the text. The box is cleared right after handing the text to the
                // presenter, and sendTextOver clears it again.
                if(ABAppUtil.isOnline(getApplicationContext())) {
                    String text = ev_content.getText().toString();
                    presenter.sendTextMsg(text);
                    ev_content.setText("");
                }else {
                    Toast toast=Toast.makeText(this, "手机没有联网", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.but_send_recorder:
                ABAppUtil.hideSoftInput(this);
                addMorePanel.setVisibility(View.GONE);
                rel_expression.setVisibility(View.GONE);
                // The button label holds the mode. "对讲" means text mode is showing, so a tap opens
                // the record panel and relabels the button "文字"; "文字" switches back and shows the
                // keyboard. INVISIBLE, not GONE, keeps the box's space in the layout.
                if(but_send_recorder.getText().toString().equals("对讲")){
                    addRecordPanel.setVisibility(View.VISIBLE);
                    but_send_recorder.setText("文字");
                    ev_content.setVisibility(View.INVISIBLE);
                }else if(but_send_recorder.getText().toString().equals("文字")){
                    addRecordPanel.setVisibility(View.GONE);
                    but_send_recorder.setText("对讲");
                    ev_content.setVisibility(View.VISIBLE);
                    ABAppUtil.showSoftInput(this, ev_content);
                }
                break;
           case R.id.btn_expression:
               ABAppUtil.hideSoftInput(this);
                addMorePanel.setVisibility(View.GONE);
                addRecordPanel.setVisibility(View.GONE);
                if (rel_expression.getVisibility()==View.VISIBLE){
                    rel_expression.setVisibility(View.GONE);
                }else {
                    rel_expression.setVisibility(View.VISIBLE);
                    ev_content.setVisibility(View.VISIBLE);
                    // Focusing the text box gives the cursor a place where picked expressions are
                    // inserted.
                    ev_content.setFocusable(true);
                    ev_content.setFocusableInTouchMode(true);
                    ev_content.requestFocus();
                }
                break;
            // Tapping the text box closes every panel so the keyboard has the space.
            case R.id.ev_content:
                addMorePanel.setVisibility(View.GONE);
                addRecordPanel.setVisibility(View.GONE);
                rel_expression.setVisibility(View.GONE);
                break;
            case R.id.but_addnotice:
                addMorePanel.setVisibility(View.GONE);
                // The session id and name are passed to the notice screen as the class id and
                // class name.
                Intent intentA = new Intent(this, ChatAddNoticeActivity.class);
                intentA.putExtra("KEY_CLASS_ID", session.getSessionId());
                intentA.putExtra("KEY_CLASS_NAME", session.getSessionName());
                startActivityForResult(intentA, TO_ADDNOTICE);
                break;
            default:
                break;
        }
    }
    @Override
    public void fill(List<ChatMessage> chatMessageList) {
        adapter.setData(chatMessageList);
    }

    @Override
    public void append(List<ChatMessage> chatMessageList) {
        adapter.addData(chatMessageList);
    }

    @Override
    public void append(ChatMessage message) {
        adapter.addData(message);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // The bar appears when a transfer is still short of its total and hides once bytesWritten
        // reaches totalSize.
        if (bytesWritten<totalSize&&progressBar.getVisibility()==View.GONE)
        {
            progressBar.setVisibility(View.VISIBLE);

        }
        if(bytesWritten>=totalSize)
            progressBar.setVisibility(View.GONE);
        // Float division keeps the fraction before scaling. Example: 512 of 2048 gives 0.25 * 100
        // = 25, where integer division would give 0.
        int progress= (int)(bytesWritten/(float)totalSize*100) ;
        progressBar.setProgress(progress);
    }

    @Override
    public void sendTextOver() {
        ev_content.setText("");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
