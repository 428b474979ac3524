package kr.co.lanvanex.core.trace;

import java.io.Serializable;

/**
 * class Name : SampleOrder
 * Description : 예제 컨트롤러가 받고 돌려주는 주문 vo, basepackage 아래에 있어 JSON 으로 로깅된다
 */
public class SampleOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String item;
	private int quantity;
	private String status;

	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}

	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
