package tai.takephoto.editing.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal-backed record. Every field is stored as a String, including score and popularity.
 */
public class YouxiModel extends LitePalSupport {
    //游戏的id
    public String sysId;
    //游戏图标
    public String image;
    //游戏名称
    public String title;
    //游戏类型
    public String type;
    //游戏画面
    public String huamian;
    //游戏标签
    public String biaoqian;
    //游戏人气
    public String renqi;
    //游戏评分
    public String score;
    //游戏运营商
    public String yunyingshang;
}
