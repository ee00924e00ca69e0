package tai.takephoto.editing.ad;

//对话广告关闭事件类
public class ADDialogCloseEvent {
}
