package tai.takephoto.editing.ad;

//广告关闭事件对象
public class ADCloseEvent {
}
