/*
 * Converts a v200 TEnderEmi address into a TEnderEmiVO. Ten text fields are copied unchanged, and
 * the state passes through EnumUtil.convertUF with TUfEmiVO as the target type. A null address
 * yields null, and any failure is logged and rethrown as MapperExportacaoException under the tag
 * ENDEREMI.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TEnderEmi;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TEnderEmiVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfEmiVO;

import org.apache.log4j.Logger;

public final class MapperTEnderEmiToVO {
	private static Logger logger;

	static {
		MapperTEnderEmiToVO.logger = Logger.getLogger(MapperTEnderEmiToVO.class
				.getName());
	}

	private MapperTEnderEmiToVO() {
	}

	public static TEnderEmiVO mapperEnderEmitToVO(final TEnderEmi enderEmi)
			throws MapperExportacaoException {
		try {
			if (enderEmi == null) {
				return null;
			}
			final TEnderEmiVO vo = new TEnderEmiVO();
			vo.setCep(enderEmi.getCEP());
			vo.setcMun(enderEmi.getCMun());
			vo.setcPais(enderEmi.getCPais());
			vo.setFone(enderEmi.getFone());
			vo.setNro(enderEmi.getNro());
			// The target type here is TUfEmiVO, unlike the TUfVO used for TEndereco and TLocal, so
			// this state is held in a different VO type from those addresses.
			vo.setUf(EnumUtil.convertUF(enderEmi.getUF(), TUfEmiVO.class));
			vo.setxBairro(enderEmi.getXBairro());
			vo.setxCpl(enderEmi.getXCpl());
			vo.setxLgr(enderEmi.getXLgr());
			vo.setxMun(enderEmi.getXMun());
			vo.setxPais(enderEmi.getXPais());
			return vo;
		} catch (Exception e) {
			MapperTEnderEmiToVO.logger.error(
					ParserUtil.msgErroParser("ENDEREMI"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("ENDEREMI"), e);
		}

	}

}
