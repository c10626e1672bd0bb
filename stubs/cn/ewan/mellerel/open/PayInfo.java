/*
 * Stand-in for the game platform SDK's PayInfo (outside code that can't be had here): one order (price in yuan, server, product, count, game data).
 */
package cn.ewan.mellerel.open;

public class PayInfo {

    private float price;
    private String serverId;
    private String productName;
    private long productNumber;
    private String cutsomInfo;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(long productNumber) {
        this.productNumber = productNumber;
    }

    public String getCutsomInfo() {
        return cutsomInfo;
    }

    public void setCutsomInfo(String cutsomInfo) {
        this.cutsomInfo = cutsomInfo;
    }
}
