/*
 * Copies one PISST tax group from the v110 TNFe binding into a new PISSTVO field by field, with no
 * conversion. It returns null when the group is absent, and turns any failure into a logged
 * MapperExportacaoException labeled "PISST".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.PISSTVO;

import org.apache.log4j.Logger;

/**
 * 
 * Mapper para o dado PISST
 *
 */
public final class MapperPISSTToVO {

	private static Logger logger = Logger.getLogger(MapperPISSTToVO.class.getName());

	private MapperPISSTToVO() {

	}

	public static PISSTVO mapperPISSTToVO(TNFe.InfNFe.Det.Imposto.PISST pisst) throws MapperExportacaoException {

		try {

			// A null group is a normal case, not an error: the caller gets null, no VO is built
			// and nothing is logged.
			if (pisst == null) {
				return null;
			}

			PISSTVO vo = new PISSTVO();

			vo.setpPis(pisst.getPPIS());
			vo.setqBcProd(pisst.getQBCProd());
			vo.setvAliqProd(pisst.getVAliqProd());
			vo.setvBc(pisst.getVBC());
			vo.setvPis(pisst.getVPIS());

			return vo;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("PISST"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("PISST"), e);
		}

	}

}
